// Stand-in for AndEngine's GenericPool: hands out recycled items, allocating new ones when none are left.
package org.andengine.util.adt.pool;

import java.util.ArrayDeque;

public abstract class GenericPool<T> {
    private final ArrayDeque<T> mAvailableItems = new ArrayDeque<T>();

    protected abstract T onAllocatePoolItem();

    /** Called with each item given back; the base does nothing. */
    protected void onHandleRecycleItem(final T pItem) {
    }

    public synchronized void recyclePoolItem(final T pItem) {
        this.onHandleRecycleItem(pItem);
        this.mAvailableItems.push(pItem);
    }

    /**
     * Nothing runs on an item as it is handed out here, while AndEngine's GenericPool calls
     * onHandleObtainItem first.
     */
    public synchronized T obtainPoolItem() {
        return this.mAvailableItems.isEmpty() ? this.onAllocatePoolItem() : this.mAvailableItems.pop();
    }
}
