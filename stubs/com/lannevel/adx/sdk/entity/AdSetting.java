/*
 * Stand-in (stubs/) for the adx SDK, the maker's other SDK, which can't be had here: only the
 * members the union library calls. Not that SDK's code.
 */
package com.lannevel.adx.sdk.entity;

import java.util.List;

/**
 * The ad settings, in the shape of their JSON: data.as[] holds each slot (id) with its waterfall
 * wf.so[] of sources.
 */
public class AdSetting {
    public Data data;

    public static class Data {
        public List<As> as;

        public static class As {
            public String id; // slot id
            public Wf wf;

            public static class Wf {
                public List<So> so;

                public static class So {
                    String id; // network: tt, gdt, ks, vv, noah, ssp
                    String si; // the network's unit id
                    int pos; // waterfall position
                    long vt; // valid time, ms
                    String cpm;
                    int st; // the network's slot type

                    public String getId() {
                        return id;
                    }

                    public String getSi() {
                        return si;
                    }

                    public int getPos() {
                        return pos;
                    }

                    public long getVt() {
                        return vt;
                    }

                    public String getCpm() {
                        return cpm;
                    }

                    public int getSt() {
                        return st;
                    }
                }
            }
        }
    }
}
