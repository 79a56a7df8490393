package com.alberio;

import com.refinedmods.refinedstorage.api.autocrafting.ICraftingPattern;

/**
 * 当前正在处理的样板——路由用来按样板结构分发输入.
 * 由 PatternPublishMixin 在 ProcessingNode#update 的 HEAD/RETURN 置入/清除;
 * 不在 update 内时为 null, 插入逻辑据此回退到逐格插入.
 */
public final class PatternContext {

    /**
     * This is a single static slot. A nested update would overwrite it, and that update's RETURN
     * would clear it for the outer one too.
     */
    private static ICraftingPattern pattern;
    /**
     * 批量投放的嵌套深度. >0 时 CrafterBatchMixin 拦下合成器的 checkCompletedRecipe,
     * 直到整批原料投放完毕.
     */
    private static int batchDepth;

    private PatternContext() {
    }

    /** 设置当前正在处理的样板. */
    public static void set(ICraftingPattern pattern) {
        PatternContext.pattern = pattern;
    }

    public static void clear() {
        pattern = null;
    }

    public static ICraftingPattern current() {
        return pattern;
    }

    public static void beginBatch() {
        batchDepth++;
    }

    public static void endBatch() {
        // The guard keeps an unmatched endBatch from driving the depth below zero.
        if (batchDepth > 0) {
            batchDepth--;
        }
    }

    public static boolean isBatching() {
        return batchDepth > 0;
    }
}
