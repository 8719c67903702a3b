/*
 * Empty package-private class with no members.
 */
package com.vallavo.refuseapp.dialog;

class Placeholder {
}
