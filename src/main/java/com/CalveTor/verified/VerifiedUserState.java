/*
 * Four possible results of real-name verification: adult, and three minor age bands named by their
 * bounds.
 */
package com.CalveTor.verified;

/**
 * 
 * 实名认证结果
 *
 */
public enum VerifiedUserState {

    UnderAgeAndLess16,
    UnderAgeAndGreater16,
    UnderAgeAndLess8,
    Adult,

}
