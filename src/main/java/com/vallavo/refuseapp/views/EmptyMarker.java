/*
 * Declares a package-private class with no members.
 */
package com.vallavo.refuseapp.views;

class EmptyMarker {
}
