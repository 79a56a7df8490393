// Stand-in for Refined Storage's storage disk: a crafting task's internal storage.
package com.refinedmods.refinedstorage.api.storage.disk;

public interface IStorageDisk<T> {
}
