package com.ixrivel.groups.bean;

/** A group found by the search; the same fields as AllGroupsList. */
public class AllGroupsListByName extends AllGroupsList {

    public AllGroupsListByName(String id, String groupName, String groupLink, String categoryId, String categoryName) {
        super(id, groupName, groupLink, categoryId, categoryName);
    }
}
