package com.hp.mx.core.persistence.util.storage;

/**
 * A media access device (a tape drive) of a tape library.
 */
public class MediaAccessDevice extends StorageElement
{
}
