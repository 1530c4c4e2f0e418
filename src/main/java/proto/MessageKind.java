package proto;

/**
 * The level of a log line that a script writes; a script names it by its position.
 */
public enum MessageKind {
	SWIPE_TO_REFRESH, POPUP_BOTTOM_SHEET_MESSAGE, BANNER_COLOR_HIGH_EMPHASIS, TESTS_LIST_KEY
}
