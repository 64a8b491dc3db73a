package com.welneren.Abudhabi2019.model;

import java.io.Serializable;

/**
 * Common base of the reply models. It declares no field, so it clashes with none of theirs and
 * adds nothing to the request bodies that extend it.
 */
public class BaseModel implements Serializable {
}
