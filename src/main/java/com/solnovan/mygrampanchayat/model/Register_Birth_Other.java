package com.solnovan.mygrampanchayat.model;

/**
 * Status and message, as Register has.
 */
public class Register_Birth_Other extends Register {
}
