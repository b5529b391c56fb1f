package com.zalsavan.xuexinbao.qr;

// 照相的状态
enum State { PREVIEW, SUCCESS, DONE }
