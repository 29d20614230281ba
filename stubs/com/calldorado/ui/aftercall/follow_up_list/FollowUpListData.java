/*
 * Stand-in for the caller-ID SDK's follow-up list reply (com.calldorado.ui.aftercall.follow_up_list.FollowUpListData),
 * which no registry serves.
 */
package com.calldorado.ui.aftercall.follow_up_list;

public class FollowUpListData {
}
