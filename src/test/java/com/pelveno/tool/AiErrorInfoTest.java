package com.pelveno.tool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.pelveno.tool.home.ai.AiErrorInfo;
import com.pelveno.tool.home.ai.AiErrorType;

import org.junit.Test;

/** The AI chat's failures: a rate limit is told apart from the service's usage quota. */
public class AiErrorInfoTest {
    @Test
    public void rateLimitIsNotTheQuota() {
        Exception rateLimit = new Exception("Rate limit exceeded");
        assertEquals(AiErrorType.API_RATE_LIMIT, AiErrorInfo.Companion.fromException(rateLimit).getType());
        assertFalse(AiErrorInfo.Companion.isQuotaExceededError(rateLimit));
        assertTrue(AiErrorInfo.Companion.isQuotaExceededError(new Exception("Quota limit exceeded")));
    }
}
