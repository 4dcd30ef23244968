package com.obbevel.pool.Settings;

/**
 * Base of the row models that GenericRowAdapter shows.
 */
public class GenericRow
{
}
