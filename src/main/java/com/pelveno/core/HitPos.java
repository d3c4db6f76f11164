package com.pelveno.core;

/**
 * Where a touch lands on a selected box: nowhere, inside it, or on one of its edges or corners.
 */
public enum HitPos {
    None, Region, Left, Top, Right, Bottom, LeftTop, RightTop, LeftBottom, RightBottom
}
