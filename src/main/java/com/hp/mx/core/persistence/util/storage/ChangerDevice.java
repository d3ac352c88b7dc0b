package com.hp.mx.core.persistence.util.storage;

/**
 * A media changer (robot) of a tape library.
 */
public class ChangerDevice extends StorageElement
{
}
