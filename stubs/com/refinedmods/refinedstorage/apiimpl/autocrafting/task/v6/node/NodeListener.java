// Stand-in for Refined Storage's node listener.
package com.refinedmods.refinedstorage.apiimpl.autocrafting.task.v6.node;

public interface NodeListener {
}
