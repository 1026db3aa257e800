/*
 * Request body for the face-collection call: a fixed service name plus an image URL.
 */
package com.brabetix.net.req;

import modulebase.net.req.MBaseReq;

public class CollectReq extends MBaseReq {
    public String service = "smarthos.system.doc.authentication";
    public String imageUrl;
}
