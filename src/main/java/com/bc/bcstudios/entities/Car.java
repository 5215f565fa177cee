/*
 * Declares a class with no fields, methods or constructors of its own.
 */
package com.bc.bcstudios.entities;

public class Car {
}
