/*
 * Pairs a group value with its child list. Both are kept by reference, so later changes to the
 * list show through getSubItems.
 */
package com.ixraria.crm.bean;

import java.util.List;

/**
 * A group and its children for SecondaryListAdapter.
 */
public class DataTree<K, V> {
    private K groupItem;
    private List<V> subItems;

    public DataTree(K groupItem, List<V> subItems) {
        this.groupItem = groupItem;
        this.subItems = subItems;
    }

    public K getGroupItem() {
        return groupItem;
    }

    public List<V> getSubItems() {
        return subItems;
    }
}
