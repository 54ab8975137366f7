/*
 * Empty class with no fields or methods.
 */
package com.rallalio.resume.bean;

public class CollectEvent {
}
