/*
 * Paged prescription list request filtered by status. It declares no service field of its own.
 */
package mivolia.net.req.pre;

import modulebase.net.req.MBasePageReq;

public class PrescriptionsReq extends MBasePageReq {
    public String status;
}
