/*
 * Declares an empty class with no members, state or behaviour.
 */
package com.sysalin.tv

class MainActivityLambda8
