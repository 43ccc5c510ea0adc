/*
 * Declares a class that currently has no fields or methods.
 */
package com.solnovan.mygrampanchayat.Constant;

public class Constant {
}
