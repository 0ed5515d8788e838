/*
 * Declares an exception type with no message or cause of its own.
 */
package ru.daltator.core

public class HandledException : Exception()
