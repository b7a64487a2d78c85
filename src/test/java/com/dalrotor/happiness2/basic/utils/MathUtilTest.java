package com.dalrotor.happiness2.basic.utils;

import static org.junit.Assert.assertEquals;

import com.dalrotor.happiness2.basic.api.HttpApi;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MathUtilTest {

    /**
     * Lowercase hex MD5 of the UTF-8 bytes, zero-padded to 32 digits because BigInteger drops
     * leading zeros.
     */
    private static String md5(String text) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
        return String.format("%032x", new BigInteger(1, digest));
    }

    @Test
    public void tokenSignsTheKeySortedParametersWithTheKey() throws Exception {
        Map<String, String> params = MathUtil.getParams("username=张三", "password=a=b", "from=app");

        assertEquals("张三", params.get("username"));
        // Only the first '=' splits an argument, so the value keeps any later ones.
        assertEquals("a=b", params.get("password"));
        // Keys are sorted (from, password, username), joined with '&', and the key is appended
        // before hashing.
        assertEquals(md5("from=app&password=a=b&username=张三" + HttpApi.MD5KEY), params.get("token"));
    }

    @Test
    public void aMapWithoutFromGetsFromAppBeforeSigning() throws Exception {
        Map<String, String> map = new HashMap<>();
        map.put("page", "2");

        MathUtil.getParams(map);

        assertEquals("app", map.get("from"));
        // "from" is filled in before signing, so it is part of the signed string.
        assertEquals(md5("from=app&page=2" + HttpApi.MD5KEY), map.get("token"));
    }
}
