/*
 * Empty class; every instance is alike and carries no state at all.
 */
package com.renralix.daysmatter.event;

public class SplashAppInterfaceEvent {
}
