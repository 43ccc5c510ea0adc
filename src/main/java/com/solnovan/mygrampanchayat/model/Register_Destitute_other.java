package com.solnovan.mygrampanchayat.model;

/**
 * Status and message, as Register has.
 */
public class Register_Destitute_other extends Register {
}
