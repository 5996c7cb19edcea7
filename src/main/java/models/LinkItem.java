/*
 * id starts as null and is set directly, because the field is public and has no accessors.
 */
package models;

/**
 * One wallpaper cell: id is the storage key ("wallpaper/a.jpg") in the online grid, or the local
 * file path in the downloaded grid. Clicks hand id on as text.
 */
public final class LinkItem {
    public String id;
}
