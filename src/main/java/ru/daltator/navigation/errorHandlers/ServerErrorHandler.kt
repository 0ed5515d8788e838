/*
 * Empty marker interface that the specific server error handler interfaces extend, so they share
 * one supertype.
 */
package ru.daltator.navigation.errorHandlers

interface ServerErrorHandler
