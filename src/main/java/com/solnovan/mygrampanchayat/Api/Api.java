/*
 * Declares the app's Retrofit service: each method maps one server route to a typed Call that the
 * caller runs with enqueue or execute. Routes are relative, so they resolve against the base URL
 * of the Retrofit instance that builds this interface. POST methods hand their request model to
 * the configured converter as the body. The response models are what callers then inspect. GET
 * methods take no arguments and fetch whole lists, such as the scheme lists the fragments below
 * show.
 */
package com.solnovan.mygrampanchayat.Api;

import com.solnovan.mygrampanchayat.model.Gallary;
import com.solnovan.mygrampanchayat.model.Gramsamiti;
import com.solnovan.mygrampanchayat.model.Login;
import com.solnovan.mygrampanchayat.model.LoginRequest;
import com.solnovan.mygrampanchayat.model.Nijiyogna;
import com.solnovan.mygrampanchayat.model.Register;
import com.solnovan.mygrampanchayat.model.RegisterBirthOtherRequest;
import com.solnovan.mygrampanchayat.model.RegisterBirthRequest;
import com.solnovan.mygrampanchayat.model.RegisterDeathOtherRequest;
import com.solnovan.mygrampanchayat.model.RegisterDeathRequest;
import com.solnovan.mygrampanchayat.model.RegisterDestituteOtherRequest;
import com.solnovan.mygrampanchayat.model.RegisterDestituteRequest;
import com.solnovan.mygrampanchayat.model.RegisterMarriageOtherRequest;
import com.solnovan.mygrampanchayat.model.RegisterMarriageRequest;
import com.solnovan.mygrampanchayat.model.RegisterRequest;
import com.solnovan.mygrampanchayat.model.RegisterResidenceOtherRequest;
import com.solnovan.mygrampanchayat.model.RegisterResidenceRequest;
import com.solnovan.mygrampanchayat.model.Register_Birth;
import com.solnovan.mygrampanchayat.model.Register_Birth_Other;
import com.solnovan.mygrampanchayat.model.Register_Death;
import com.solnovan.mygrampanchayat.model.Register_Death_Other;
import com.solnovan.mygrampanchayat.model.Register_Destitute;
import com.solnovan.mygrampanchayat.model.Register_Destitute_other;
import com.solnovan.mygrampanchayat.model.Register_Marriage;
import com.solnovan.mygrampanchayat.model.Register_Marriage_other;
import com.solnovan.mygrampanchayat.model.Register_Residence;
import com.solnovan.mygrampanchayat.model.Register_Residence_other;
import com.solnovan.mygrampanchayat.model.SarkariYojna;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

public interface Api {

    @POST("api/register-citizen")
    Call<Register> register(@Body RegisterRequest registerRequest);

    @POST("api/login-citizen")
    Call<Login> login(@Body LoginRequest loginRequest);

    /**
     * The plain and "-other" routes for the same record type take different request and response
     * classes, so callers must pick the method that matches the model they built.
     */
    @POST("api/register-residence")
    Call<Register_Residence>registerResidence(@Body RegisterResidenceRequest registerResidenceRequest);

    @POST("api/register-residence-other")
    Call<Register_Residence_other>registerResidenceOther(@Body RegisterResidenceOtherRequest registerResidenceOtherRequest);

    /**
     * Retrofit sends the path string exactly as written, and these two destitute routes mix an
     * underscore and a hyphen, so any edit must still match the server's route names character for
     * character.
     */
    @POST("api/register_destitute")
    Call<Register_Destitute> registerDestitute(@Body RegisterDestituteRequest registerDestituteRequest);

    @POST("api/register_destitute-other")
    Call<Register_Destitute_other>registerDestituteOther(@Body RegisterDestituteOtherRequest registerDestituteOtherRequest);

    @POST("api/register-death")
    Call<Register_Death>registerDeath(@Body RegisterDeathRequest registerDeathRequest);

    @POST("api/register-death-other")
    Call<Register_Death_Other>registerDeathOther(@Body RegisterDeathOtherRequest registerDeathOtherRequest);

    @POST("api/register-marriage")
    Call<Register_Marriage>registerMarriage(@Body RegisterMarriageRequest registerMarriageRequest);

    @POST("api/register-marriage-other")
    Call<Register_Marriage_other>registerMarriageOther(@Body RegisterMarriageOtherRequest registerMarriageOtherRequest);

    @POST("api/register-birth")
    Call<Register_Birth>registerBirth(@Body RegisterBirthRequest registerBirthRequest);

    @POST("api/register-birth-other")
    Call<Register_Birth_Other>registerBirthOther(@Body RegisterBirthOtherRequest registerBirthOtherRequest);


    /**
     * The scheme fragments read getStatus() on these responses before using the list, so a false
     * status is treated like a failed request.
     */
    @GET("api/sarkariyogna")
    Call<SarkariYojna> sarkariyogna();

    @GET("api/nijiyogna")
    Call<Nijiyogna> nijiyogna();

    @GET("api/gpsamiti")
    Call<Gramsamiti>gramsamiti();

    @GET("api/photo-gallery")
    Call<Gallary>galary();
}
