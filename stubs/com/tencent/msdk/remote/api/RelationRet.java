package com.tencent.msdk.remote.api;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the sign-in SDK's answer to a profile query. */
public class RelationRet {
    public int flag;
    public List<PersonInfo> persons = new ArrayList<PersonInfo>();
}
