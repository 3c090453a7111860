package com.PelvoDex.SchoolParents.bean;

/**
 * Parsed by JsonUtils.parseVipSourceHistory, which nothing calls.
 */
public class VipSourceHistory {
}
