/*
 * Shared by Lap and Spm so a Stopwatch can hold both in one list.
 */
package com.garlario.swimwatch.data.model

interface IMeasurement {

    var stringValue: String
    var nr: Int
}
