/*
 * Empty class with no fields or methods; only its type carries meaning.
 */
package com.renralix.daysmatter.event;

public class MarketCommentAdConfigEvent {
}
