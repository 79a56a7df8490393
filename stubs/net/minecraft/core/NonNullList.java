// Stand-in for Minecraft's NonNullList: a list of a pattern's input group.
package net.minecraft.core;

import java.util.ArrayList;
import java.util.Arrays;

public class NonNullList<E> extends ArrayList<E> {

    @SafeVarargs
    public static <E> NonNullList<E> of(E defaultValue, E... elements) {
        NonNullList<E> list = new NonNullList<>();
        list.addAll(Arrays.asList(elements));
        return list;
    }
}
