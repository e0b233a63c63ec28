/*
 * Empty type with no members, so instances carry nothing beyond their class.
 */
package com.renralix.daysmatter.event;

public class MarketCommentRemoveAdEvent {
}
