package io.realm;

/** Stand-in for Realm's m_2. */
public class m_2 {

}
