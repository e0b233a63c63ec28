/*
 * No fields, constructors or methods; the class exists only as a distinct type.
 */
package com.renralix.daysmatter.event;

public class MediationForegroundAdUnShowEvent {
}
