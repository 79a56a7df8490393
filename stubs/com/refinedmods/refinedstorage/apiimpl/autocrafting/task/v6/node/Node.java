// Stand-in for Refined Storage's crafting task node.
package com.refinedmods.refinedstorage.apiimpl.autocrafting.task.v6.node;

import com.refinedmods.refinedstorage.api.autocrafting.ICraftingPattern;

public abstract class Node {
    private final ICraftingPattern pattern;

    protected Node(ICraftingPattern pattern) {
        this.pattern = pattern;
    }

    public ICraftingPattern getPattern() {
        return pattern;
    }
}
