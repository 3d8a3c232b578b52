/*
 * Identifies where a pack's files come from; only MAIN reads bundled assets.
 */
package app.model;

public enum PackSource {
    MAIN,
    IMPORTED,
    WEB
}
