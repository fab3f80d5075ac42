package util;

/**
 * The constructor assigns NONE only to a local variable, so no action state is kept.
 */
enum FbHelp86Win$PendingAction
{

	NONE, POST_PHOTO, GET_FRIENDS, POST_STATUS_UPDATE;
	
}
