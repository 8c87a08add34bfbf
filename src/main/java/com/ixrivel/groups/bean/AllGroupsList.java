/*
 * Immutable group record whose string fields are stored as given, without checks. The adapters
 * show groupName and categoryName and open groupLink.
 */
package com.ixrivel.groups.bean;

public class AllGroupsList {
    public final String id, groupName, groupLink, categoryId, categoryName;

    public AllGroupsList(String id, String groupName, String groupLink, String categoryId, String categoryName) {
        this.id = id;
        this.groupName = groupName;
        this.groupLink = groupLink;
        this.categoryId = categoryId;
        this.categoryName = categoryName;
    }
}
