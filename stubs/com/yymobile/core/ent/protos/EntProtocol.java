package com.yymobile.core.ent.protos;

/** Stand-in for the host's ent protocol marker: a message the ent core can send. */
public interface EntProtocol {
}
