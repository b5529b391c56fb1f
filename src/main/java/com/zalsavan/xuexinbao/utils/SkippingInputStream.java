/*
 * Wraps a stream so that skip keeps going until n bytes are passed or the end is reached, reading
 * one byte whenever the wrapped stream skips none. The returned count can be less than n only at
 * end of stream.
 */
package com.zalsavan.xuexinbao.utils;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

public class SkippingInputStream extends FilterInputStream {  
    public SkippingInputStream(InputStream in) {  
        super(in);  
    }  

    @Override
    public long skip(long n) throws IOException {  
        long m = 0L;  
        while (m < n) {  
            long _m = in.skip(n-m);
            if (_m == 0L) {
                // 底层流无法跳过时，读取一个字节代替；已到结尾则停止
                if (read() < 0) break;
                _m = 1L;
            }
            m += _m;  
        } 
        return m;  
    }
}
