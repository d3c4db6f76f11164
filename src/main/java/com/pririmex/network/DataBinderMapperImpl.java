package com.pririmex.network;

/**
 * This module's mapper, as the data-binding compiler writes it for a module that binds no layout of
 * its own (the same as com.pelveno.core's): the app's mappers list it among their dependencies.
 */
public class DataBinderMapperImpl extends com.pelveno.core.DataBinderMapperImpl {
}
