package io.realm;

/** Stand-in for Realm's w1_2. */
public class w1_2 {

}
