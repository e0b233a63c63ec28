/*
 * Empty class holding no data; an instance is distinguishable only by its type.
 */
package com.renralix.daysmatter.event;

public class MarketCommentEvent {
}
