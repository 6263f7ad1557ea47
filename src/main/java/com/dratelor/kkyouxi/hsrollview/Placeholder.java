/*
 * Empty package-private class with no members.
 */
package com.dratelor.kkyouxi.hsrollview;

class Placeholder
{
}
