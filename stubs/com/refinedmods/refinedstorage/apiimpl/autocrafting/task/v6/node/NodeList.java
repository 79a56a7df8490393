// Stand-in for Refined Storage's list of a task's nodes.
package com.refinedmods.refinedstorage.apiimpl.autocrafting.task.v6.node;

public class NodeList {
}
