/*
 * Updates a shared CipherState in place by running one fixed, straight-line sequence of AND, OR,
 * XOR and complement operations over its words. Every operation is bitwise, so each bit position
 * of the words runs the same boolean circuit on its own. Many fields act as scratch words that are
 * overwritten several times within one call. Others are folded back with the pattern field = value
 * ^ field, so they carry results from one call into the next. Because each statement reads values
 * written just before it, the statements must stay in exactly this order.
 */
package com.google.ads;

/**
 * Holds no data of its own apart from the CipherState reference. A call to apply has effect only
 * through the fields it writes on that object, so callers see the result by reading the state
 * after the call returns.
 */
final class StateTransform implements StateStep
{
  /**
   * Final, so every call to apply changes this same object. Java stores only the reference here,
   * so any other code holding the same CipherState sees the changed words as soon as apply
   * returns.
   */
  final CipherState state;

  /**
   * Does no null check. A null argument is stored as it is, and the failure shows up later as a
   * NullPointerException at the first field access inside apply.
   */
  StateTransform(CipherState cipherstate)
  {
    state = cipherstate;
  }

  // One mixing pass over the shared state words; the arguments are not read.
  @Override
  public void apply(byte input[], byte output[])
  {
    // Throughout, (0xffffffff ^ v) flips every bit of v, so a & (0xffffffff ^ b) means a AND NOT
    // b. Traced per bit with sV = 1100 and sF = 1010: ue = 1000, tK = 0011 & 1010 = 0010, tn =
    // 1101 & 1010 = 1000, tB = 1110. The old value of ue is never read before this write.
    state.ue = state.sV & state.sF;
    state.tK = (0xffffffff ^ state.sV) & state.sF;
    state.tn = (0xffffffff ^ state.tK) & state.sF;
    state.tB = state.sV | state.sF;
    // tU starts from the value the previous call left in it. gn is rewritten only near the middle
    // of this pass, so here it still holds the previous call's result. That links each call to the
    // one before it.
    state.tU = state.tU ^ state.gn;
    // tM and then tu each read the word written one statement earlier. Swapping any two of these
    // lines would feed them a stale value.
    state.tM = state.tU ^ state.tM;
    state.tu = state.tM ^ state.tu;
    // Clears from tu every bit that is set in cu. For example, tu = 0110 with cu = 0011 gives
    // 0100. This reads cu in its old form, because cu is only accumulated much further down.
    state.tu = state.tu & (0xffffffff ^ state.cu);
    state.tu = state.tk ^ state.tu;
    // This is the first of many updates written as field = value ^ field. The new mix is XORed
    // into the stored word instead of replacing it, so sX keeps a running combination across
    // calls.
    state.sX = state.tu ^ state.sX;
    state.tG = state.tU ^ state.tG;
    state.uC = state.tG ^ state.uC;
    state.tt = state.uC ^ state.tt;
    state.sB = state.tt ^ state.sB;
    // tt is overwritten right after it feeds sB. From here on, its earlier value survives only as
    // part of sB.
    state.tt = state.sB & (0xffffffff ^ state.sZ);
    // The first reads of tx here, of uv and uH just below, and of uF all take whatever the
    // previous call left in those fields. These fields are therefore inputs carried between calls
    // as well as scratch words within this one.
    state.tx = state.gm & (0xffffffff ^ state.tx);
    state.tx = state.tL ^ state.tx;
    state.tL = state.uF & (0xffffffff ^ state.gm);
    state.tL = state.tA ^ state.tL;
    state.tL = state.sJ & state.tL;
    state.uv = state.gm & (0xffffffff ^ state.uv);
    state.uv = state.uA ^ state.uv;
    state.tA = state.gm & state.tA;
    state.tA = state.tw ^ state.tA;
    state.tA = state.sJ & state.tA;
    state.uw = state.gm & state.uw;
    state.uw = state.tC ^ state.uw;
    state.tA = state.uw ^ state.tA;
    // uw must take tf | tA before the next statement narrows tA to tf & tA. For tf = 1100 and tA =
    // 1010 that gives uw = 1110, then tA = 1000.
    state.uw = state.tf | state.tA;
    state.tA = state.tf & state.tA;
    state.uH = state.gm & (0xffffffff ^ state.uH);
    state.uH = state.uG ^ state.uH;
    state.tL = state.uH ^ state.tL;
    state.uH = state.gm & (0xffffffff ^ state.uD);
    state.uH = state.uu ^ state.uH;
    state.uH = state.sJ & (0xffffffff ^ state.uH);
    state.uH = state.tx ^ state.uH;
    state.tx = state.uH & (0xffffffff ^ state.tf);
    state.tx = state.tL ^ state.tx;
    // sY is folded in here. The next several statements build every variant of sY against cu and
    // sQ from this new value.
    state.sY = state.tx ^ state.sY;
    // tx is reused twice in a row. First it is sY ^ cu, which is used only for tH. Then it becomes
    // sY | cu. For sY = 1100 and cu = 1010 that is 0110 and then 1110, so uu keeps sQ only where
    // both bits are 0.
    state.tx = state.sY ^ state.cu;
    state.tH = state.tx ^ state.tH;
    state.tx = state.sY | state.cu;
    state.uu = state.sQ & (0xffffffff ^ state.tx);
    state.uu = state.sA & (0xffffffff ^ state.uu);
    state.uu = state.tp ^ state.uu;
    state.uG = state.sY ^ state.sQ;
    state.tC = state.cu & (0xffffffff ^ state.sY);
    state.tw = state.tC & (0xffffffff ^ state.sA);
    state.tw = state.tg & state.tw;
    state.tr = state.tC ^ state.tr;
    state.uA = state.sQ & state.tC;
    state.uC = state.sQ & (0xffffffff ^ state.tC);
    state.um = state.uC ^ state.um;
    state.um = state.tg & (0xffffffff ^ state.um);
    state.um = state.uu ^ state.um;
    // uu and the narrowed tC both start as sQ & tC. They are combined differently afterwards, so
    // they do not stay equal.
    state.uu = state.sQ & state.tC;
    state.tC = state.sQ & state.tC;
    state.uC = state.sY & state.cu;
    state.uu = state.uC ^ state.uu;
    state.uu = state.uu & (0xffffffff ^ state.sA);
    state.tG = state.sQ & state.uC;
    state.tG = state.tx ^ state.tG;
    state.tG = state.sA | state.tG;
    state.tG = state.tp ^ state.tG;
    state.uC = state.sQ & state.uC;
    state.uC = state.sY ^ state.uC;
    state.uC = state.sA | state.uC;
    state.uC = state.uB ^ state.uC;
    state.uC = state.tg & (0xffffffff ^ state.uC);
    state.ub = state.sY ^ state.ub;
    state.uB = state.ub & (0xffffffff ^ state.sA);
    state.uB = state.tg & state.uB;
    state.tp = state.ub & (0xffffffff ^ state.sA);
    // At this point tx holds sY & ~cu. The computation of tM further down relies on this form, not
    // on the OR or XOR forms tx held earlier.
    state.tx = state.sY & (0xffffffff ^ state.cu);
    state.tU = state.cu | state.tx;
    state.uA = state.tU ^ state.uA;
    state.tp = state.uA ^ state.tp;
    state.tp = state.tg & state.tp;
    state.tp = state.tG ^ state.tp;
    state.tG = state.tU & (0xffffffff ^ state.sA);
    state.tG = state.uG ^ state.tG;
    state.uC = state.tG ^ state.uC;
    state.ty = state.tU ^ state.ty;
    state.ty = state.tg & (0xffffffff ^ state.ty);
    state.ty = state.tr ^ state.ty;
    state.ty = state.sI & (0xffffffff ^ state.ty);
    state.tU = state.sQ & state.tU;
    state.tU = state.sA & state.tU;
    state.tU = state.uG ^ state.tU;
    state.tw = state.tU ^ state.tw;
    state.tw = state.sI & state.tw;
    state.tw = state.um ^ state.tw;
    // Once f is folded in, f and sX produce a family of words. With sX = 1100 and f = 1010: tw =
    // 0100, um = 1110, tU = um & ~f = 0100, uG = 0110, tr = 1000, and tG = f & ~tr = 0010.
    state.f = state.tw ^ state.f;
    state.tw = state.sX & (0xffffffff ^ state.f);
    state.um = state.f | state.sX;
    state.tU = state.um & (0xffffffff ^ state.f);
    state.uG = state.sX ^ state.f;
    state.tr = state.sX & state.f;
    state.tG = state.f & (0xffffffff ^ state.tr);
    state.uA = state.sB & (0xffffffff ^ state.f);
    state.tu = state.f | state.sB;
    state.tk = state.sB & (0xffffffff ^ state.f);
    state.tM = state.sQ & (0xffffffff ^ state.tx);
    state.uu = state.tM ^ state.uu;
    state.tN = state.uu ^ state.tN;
    state.tN = state.sI & (0xffffffff ^ state.tN);
    state.tN = state.uC ^ state.tN;
    // st gets the newly built tN. Some steps later it pairs with bz to give ut, up and tO.
    state.st = state.tN ^ state.st;
    state.tC = state.tx ^ state.tC;
    state.tC = state.sA & state.tC;
    state.tC = state.ub ^ state.tC;
    state.uB = state.tC ^ state.uB;
    state.uB = state.sI & (0xffffffff ^ state.uB);
    state.uB = state.tp ^ state.uB;
    // After ck is folded in, uB and tp both become ck & ~sH and tC becomes ck & sH. Each is later
    // extended with different words.
    state.ck = state.uB ^ state.ck;
    state.uB = state.ck & (0xffffffff ^ state.sH);
    state.tp = state.ck & (0xffffffff ^ state.sH);
    state.tC = state.ck & state.sH;
    state.ub = state.sQ & state.tx;
    state.ub = state.tx ^ state.ub;
    state.ub = state.sA & state.ub;
    state.ub = state.tg & (0xffffffff ^ state.ub);
    state.ub = state.tH ^ state.ub;
    state.ty = state.ub ^ state.ty;
    state.x = state.ty ^ state.x;
    state.uH = state.tf & (0xffffffff ^ state.uH);
    state.uH = state.tL ^ state.uH;
    // ti is folded in here. The statements up to the update of sN derive a large family from ti,
    // ta, sK and sC. For ta = 1100 and ti = 1010: tL = 0100, and tz further down = ta ^ ti = 0110.
    state.ti = state.uH ^ state.ti;
    state.uH = state.sK & state.ti;
    state.tL = state.ta & (0xffffffff ^ state.ti);
    state.ty = state.sK & state.tL;
    state.ty = state.ty & (0xffffffff ^ state.sC);
    // uE, up, tD, tO, ud, ux, to and uj each read their own previous-call value once, combined
    // with ti, before being rewritten.
    state.uE = state.uE & (0xffffffff ^ state.ti);
    state.uE = state.tz ^ state.uE;
    state.up = state.up & state.ti;
    state.up = state.tz ^ state.up;
    state.tz = state.ta ^ state.ti;
    state.tY = state.tz ^ state.tY;
    state.ub = state.sC & (0xffffffff ^ state.tY);
    state.tH = state.sK & state.tz;
    state.tx = state.sK & state.tz;
    state.tN = state.sK & state.tz;
    state.tN = state.tL ^ state.tN;
    state.tN = state.tN & state.sC;
    state.tN = state.tR ^ state.tN;
    state.tN = state.rI & (0xffffffff ^ state.tN);
    // tz is narrowed using its own value of ta ^ ti from above and then XORed with ta. The
    // statements must therefore follow that earlier assignment.
    state.tz = state.sK & (0xffffffff ^ state.tz);
    state.tz = state.ta ^ state.tz;
    state.ub = state.tz ^ state.ub;
    state.tR = state.sK & (0xffffffff ^ state.ti);
    state.tR = state.ti ^ state.tR;
    state.tD = state.ti & (0xffffffff ^ state.tD);
    state.tD = state.tE ^ state.tD;
    state.tO = state.ti & (0xffffffff ^ state.tO);
    state.tO = state.tI ^ state.tO;
    state.tO = state.rI & state.tO;
    state.tO = state.up ^ state.tO;
    // sD and, a few lines down, sz are accumulators. The new sz is read at once by ud and uE,
    // which replaces the ud value that was just folded into it.
    state.sD = state.tO ^ state.sD;
    state.ud = state.ud & (0xffffffff ^ state.ti);
    state.ud = state.tI ^ state.ud;
    state.ud = state.rI & state.ud;
    state.ud = state.uE ^ state.ud;
    state.sz = state.ud ^ state.sz;
    state.ud = state.sz | state.tG;
    state.uE = state.sz | state.sH;
    // tI = ti | ta. The ub computed from it a little below equals tI & ~ti, which is ta & ~ti. For
    // ta = 1100 and ti = 1010 that is 0100.
    state.tI = state.ti | state.ta;
    state.tW = state.tI ^ state.tW;
    state.tF = state.tW ^ state.tF;
    state.ty = state.tW ^ state.ty;
    state.ty = state.rI & state.ty;
    state.tW = state.sK & state.tI;
    state.tW = state.tL ^ state.tW;
    state.tO = state.tW & state.sC;
    state.tH = state.tI ^ state.tH;
    state.tH = state.sC & (0xffffffff ^ state.tH);
    state.tH = state.tz ^ state.tH;
    state.tH = state.rI & (0xffffffff ^ state.tH);
    state.tH = state.ub ^ state.tH;
    state.tH = state.tH & (0xffffffff ^ state.sS);
    state.ub = state.tI & (0xffffffff ^ state.ti);
    state.up = state.sK & (0xffffffff ^ state.ub);
    state.up = state.sC & (0xffffffff ^ state.up);
    state.tE = state.sK & (0xffffffff ^ state.ub);
    state.tE = state.tL ^ state.tE;
    state.tE = state.tE & (0xffffffff ^ state.sC);
    state.tE = state.tW ^ state.tE;
    state.tE = state.rI & (0xffffffff ^ state.tE);
    state.tq = state.ub ^ state.tq;
    state.tq = state.sC | state.tq;
    state.tq = state.tY ^ state.tq;
    state.tY = state.ti & (0xffffffff ^ state.ta);
    state.tW = state.sK & state.tY;
    state.tY = state.sK & state.tY;
    state.tY = state.ub ^ state.tY;
    state.tY = state.sC & (0xffffffff ^ state.tY);
    state.tY = state.tz ^ state.tY;
    state.tY = state.rI & state.tY;
    state.tY = state.tq ^ state.tY;
    state.tH = state.tY ^ state.tH;
    // tf is folded in here. Reads of tf above this line saw the previous call's value, and reads
    // below it see the updated one.
    state.tf = state.tH ^ state.tf;
    state.ux = state.ti & (0xffffffff ^ state.ux);
    state.ux = state.uc ^ state.ux;
    state.ux = state.rI & (0xffffffff ^ state.ux);
    state.ux = state.tD ^ state.ux;
    // ux mixes in gm before gm is rewritten from sG and tc further down the pass. Moving that
    // rewrite above this line would change ux.
    state.ux = state.ux ^ state.gm;
    state.to = state.to & state.ti;
    state.to = state.tl ^ state.to;
    state.to = state.rI & (0xffffffff ^ state.to);
    state.tl = state.sK & state.ti;
    state.uj = state.ti & (0xffffffff ^ state.uj);
    state.uj = state.uh ^ state.uj;
    state.to = state.uj ^ state.to;
    // The updated sN is combined with sV, sF, uz and tv in many ways. sV and sF are never assigned
    // anywhere in this method, so all of those derived words see the same sV and sF.
    state.sN = state.to ^ state.sN;
    state.to = state.sN | state.tv;
    state.to = state.sV ^ state.to;
    state.tB = state.sN | state.tB;
    state.tB = state.uz ^ state.tB;
    state.uj = state.sF & (0xffffffff ^ state.sN);
    state.uj = state.ue ^ state.uj;
    state.uh = state.sN | state.tK;
    state.uh = state.uz ^ state.uh;
    state.tD = state.uz & (0xffffffff ^ state.sN);
    state.tD = state.tn ^ state.tD;
    // sV ^ (sN | sV) reduces to sN & ~sV. With sN = 1010 and sV = 1100, the OR is 1110, and XOR
    // with sV gives 0010.
    state.tn = state.sN | state.sV;
    state.tn = state.sV ^ state.tn;
    state.uc = state.tv & (0xffffffff ^ state.sN);
    state.tH = state.uz ^ state.sN;
    state.tY = state.sV & (0xffffffff ^ state.sN);
    state.tY = state.ue ^ state.tY;
    state.ue = state.tK & (0xffffffff ^ state.sN);
    state.tq = state.sF & (0xffffffff ^ state.sN);
    state.tz = state.sN | state.uz;
    // sV ^ (sV & ~sN) reduces to sV & sN. With the same values, that gives 1000.
    state.ub = state.sV & (0xffffffff ^ state.sN);
    state.ub = state.sV ^ state.ub;
    // tv reads its own value, which was last written at the start of this sN block. It must come
    // after the statements above that still need the old tv.
    state.tv = state.tv & (0xffffffff ^ state.sN);
    state.tv = state.uz ^ state.tv;
    // uz is overwritten only after it has fed tB, uh, tD, tH and tz. Those reads need the value uz
    // had on entry.
    state.uz = state.sF & (0xffffffff ^ state.sN);
    state.uz = state.sV ^ state.uz;
    state.tL = state.sV & (0xffffffff ^ state.sN);
    state.uC = state.sN | state.sF;
    // uu = ta & ti, so tM = ti & ~uu reduces to ti & ~ta. For ta = 1100 and ti = 1010, that gives
    // uu = 1000 and tM = 0010.
    state.uu = state.ta & state.ti;
    state.tM = state.ti & (0xffffffff ^ state.uu);
    state.ut = state.tM ^ state.ut;
    state.ut = state.sC & (0xffffffff ^ state.ut);
    state.ut = state.uH ^ state.ut;
    state.ut = state.rI & state.ut;
    state.tW = state.tM ^ state.tW;
    state.up = state.tW ^ state.up;
    state.up = state.rI & (0xffffffff ^ state.up);
    state.tW = state.uu & state.sC;
    state.tW = state.tx ^ state.tW;
    state.tW = state.rI & state.tW;
    state.tW = state.tF ^ state.tW;
    state.tW = state.sS | state.tW;
    state.tl = state.uu ^ state.tl;
    state.tl = state.sC | state.tl;
    state.tF = state.uu ^ state.sK;
    state.tl = state.tF ^ state.tl;
    state.tN = state.tl ^ state.tN;
    state.tN = state.sS | state.tN;
    state.tF = state.tF ^ state.sC;
    state.ty = state.tF ^ state.ty;
    state.tW = state.ty ^ state.tW;
    // th and, shortly after, cy are accumulators built from the ta/ti family. Neither is read
    // again until after sr and sL are formed.
    state.th = state.tW ^ state.th;
    state.tW = state.uu & (0xffffffff ^ state.sC);
    state.uu = state.sK & state.uu;
    state.uu = state.tI ^ state.uu;
    state.tW = state.uu ^ state.tW;
    state.tE = state.tW ^ state.tE;
    state.tN = state.tE ^ state.tN;
    state.cy = state.tN ^ state.cy;
    state.tO = state.uu ^ state.tO;
    state.up = state.tO ^ state.up;
    state.tO = state.sC & (0xffffffff ^ state.ti);
    state.tO = state.tR ^ state.tO;
    state.ut = state.tO ^ state.ut;
    state.ut = state.ut & (0xffffffff ^ state.sS);
    state.ut = state.up ^ state.ut;
    // bz is folded in. ut and tO then both start as st | bz, and up as bz & ~st. ut later absorbs
    // tZ, and tO absorbs z, so the two diverge.
    state.bz = state.ut ^ state.bz;
    state.ut = state.st | state.bz;
    state.up = state.bz & (0xffffffff ^ state.st);
    state.tO = state.st | state.bz;
    // uF's first write in this pass reads its previous-call value. The result passes through uv
    // into tA and then into sG.
    state.uF = state.gm & state.uF;
    state.uF = state.uD ^ state.uF;
    state.uF = state.sJ & (0xffffffff ^ state.uF);
    state.uF = state.uv ^ state.uF;
    state.tA = state.uF ^ state.tA;
    // sG is folded in here. tA is then repurposed as sG ^ gk, and most words up to the update of z
    // are built from tA, tc, ct, gk and sy.
    state.sG = state.tA ^ state.sG;
    state.tA = state.sG ^ state.gk;
    state.uv = state.tc & state.tA;
    state.uD = state.tA | state.ct;
    // gm is rebuilt here. tA ^ (tc & ~tA) reduces to tA | tc, which is then cleared where ct is
    // set. With tA = 1100, tc = 1010 and ct = 0110 this gives 0010, then 1110, then 1000.
    state.gm = state.tc & (0xffffffff ^ state.tA);
    state.gm = state.tA ^ state.gm;
    state.gm = state.gm & (0xffffffff ^ state.ct);
    state.tR = state.tc & state.tA;
    state.tR = state.gk ^ state.tR;
    state.tR = state.tR & state.sy;
    // tA changes to tA ^ tc only after gm and tR have read its earlier value.
    state.tA = state.tA ^ state.tc;
    state.uu = state.gk & (0xffffffff ^ state.sG);
    state.tN = state.tc & state.uu;
    state.tN = state.gk ^ state.tN;
    state.tN = state.ct | state.tN;
    state.tE = state.tc & state.uu;
    state.tE = state.tE & (0xffffffff ^ state.ct);
    state.uv = state.uu ^ state.uv;
    state.uv = state.uv & (0xffffffff ^ state.ct);
    state.uu = state.sG & (0xffffffff ^ state.gk);
    state.tW = state.tc & state.uu;
    state.tI = state.ct & state.tW;
    state.tI = state.tW ^ state.tI;
    state.tI = state.sy & (0xffffffff ^ state.tI);
    state.tE = state.tW ^ state.tE;
    state.tE = state.tE & state.sy;
    state.ty = state.tc & state.uu;
    state.uu = state.tc & state.uu;
    state.tF = state.tc & (0xffffffff ^ state.sG);
    state.tl = state.sG | state.gk;
    state.tx = state.tc & state.tl;
    state.tN = state.tx ^ state.tN;
    state.tx = state.tc & (0xffffffff ^ state.tl);
    state.tM = state.ct | state.tx;
    state.tM = state.tA ^ state.tM;
    state.tE = state.tM ^ state.tE;
    state.tM = state.tl & (0xffffffff ^ state.gk);
    state.ty = state.tM ^ state.ty;
    state.uv = state.ty ^ state.uv;
    state.uv = state.sy & (0xffffffff ^ state.uv);
    state.uv = state.tN ^ state.uv;
    state.tF = state.tM ^ state.tF;
    state.tF = state.ct & (0xffffffff ^ state.tF);
    state.uL = state.sG & state.uL;
    state.uL = state.uJ ^ state.uL;
    // sx absorbs uL, which was built from its previous-call value and sG. sx then pairs with sB
    // and f.
    state.sx = state.uL ^ state.sx;
    // With sB = 1100, sx = 1010 and f = 0110: uL = sx & ~sB = 0010 before the XOR with f, and ua =
    // sB ^ sx = 0110.
    state.uL = state.sx & (0xffffffff ^ state.sB);
    state.uJ = state.uL & (0xffffffff ^ state.f);
    state.uL = state.uL ^ state.f;
    state.tN = state.sB & state.sx;
    state.ty = state.sx & (0xffffffff ^ state.tN);
    state.uA = state.ty ^ state.uA;
    state.ty = state.tN ^ state.f;
    state.uH = state.tN & (0xffffffff ^ state.f);
    state.uH = state.tN ^ state.uH;
    state.tN = state.f | state.sx;
    state.tN = state.sB ^ state.tN;
    state.ul = state.sB & (0xffffffff ^ state.sx);
    state.uJ = state.ul ^ state.uJ;
    // sx ^ (sx & ~f) reduces to sx & f. With sx = 1010 and f = 0110, ul becomes 0010.
    state.ul = state.sx & (0xffffffff ^ state.f);
    state.ul = state.sx ^ state.ul;
    state.ua = state.sB ^ state.sx;
    state.ui = state.ua & (0xffffffff ^ state.f);
    state.ug = state.sx | state.sB;
    state.tu = state.ug ^ state.tu;
    state.uk = state.ug & (0xffffffff ^ state.f);
    state.uk = state.sx ^ state.uk;
    state.ui = state.ug ^ state.ui;
    // ug and uy both start as f | sx. uy is then XORed with ua, while ug stays unchanged.
    state.ug = state.f | state.sx;
    state.uy = state.f | state.sx;
    state.uy = state.ua ^ state.uy;
    // ua is reused, replacing the sB ^ sx value it held above. Its new chain ends in z, so it must
    // come after uy has read the old ua.
    state.ua = state.tc & (0xffffffff ^ state.sG);
    state.ua = state.sG ^ state.ua;
    state.tF = state.ua ^ state.tF;
    state.uf = state.ct & state.ua;
    state.uf = state.ua ^ state.uf;
    state.ua = state.ua | state.ct;
    state.ua = state.tx ^ state.ua;
    state.ua = state.sy & (0xffffffff ^ state.ua);
    state.ua = state.tF ^ state.ua;
    state.ua = state.su & state.ua;
    state.ua = state.uv ^ state.ua;
    // z is folded in. tO then becomes z | st | bz.
    state.z = state.ua ^ state.z;
    state.tO = state.z | state.tO;
    state.tm = state.sG & (0xffffffff ^ state.tm);
    state.tm = state.us ^ state.tm;
    // sr absorbs tm, which was built from its previous-call value and sG. tm is then reused for th
    // & sr.
    state.sr = state.tm ^ state.sr;
    state.tm = state.sB & state.sr;
    state.us = state.tm & (0xffffffff ^ state.sZ);
    state.us = state.tm ^ state.us;
    state.tm = state.th & state.sr;
    state.ua = state.sZ | state.sr;
    state.uv = state.sZ | state.sr;
    state.tF = state.sB & (0xffffffff ^ state.sr);
    state.ua = state.tF ^ state.ua;
    state.tF = state.sB & state.sr;
    state.tx = state.sr & (0xffffffff ^ state.sZ);
    state.uI = state.tc & (0xffffffff ^ state.sG);
    state.tT = state.ct & (0xffffffff ^ state.uI);
    state.tT = state.sG ^ state.tT;
    state.tT = state.sy & state.tT;
    state.tT = state.uf ^ state.tT;
    state.tT = state.su & (0xffffffff ^ state.tT);
    state.uI = state.uI & (0xffffffff ^ state.ct);
    state.uI = state.tW ^ state.uI;
    state.uI = state.sy & (0xffffffff ^ state.uI);
    state.uI = state.gm ^ state.uI;
    state.uI = state.su & state.uI;
    state.uI = state.tE ^ state.uI;
    // sL is folded in. The words below form every combination of sL, sr, th and tb. For example,
    // uK = sL & ~sr and uP = sr & ~sL.
    state.sL = state.uI ^ state.sL;
    state.uI = state.tb ^ state.sL;
    state.tE = state.uI & (0xffffffff ^ state.tj);
    state.gm = state.th & state.sL;
    state.tW = state.sr ^ state.sL;
    state.uf = state.tW ^ state.th;
    state.tS = state.th & (0xffffffff ^ state.tW);
    state.tS = state.sr ^ state.tS;
    state.un = state.sL | state.tb;
    state.uM = state.tj | state.sL;
    state.uK = state.sL & (0xffffffff ^ state.sr);
    state.gm = state.uK ^ state.gm;
    state.tV = state.th & state.uK;
    state.tV = state.sL ^ state.tV;
    state.tZ = state.th & (0xffffffff ^ state.uK);
    state.tZ = state.sr ^ state.tZ;
    state.tZ = state.x & state.tZ;
    state.uN = state.sL & (0xffffffff ^ state.uK);
    state.uO = state.sr & state.sL;
    state.uO = state.th & state.uO;
    state.uP = state.sr & (0xffffffff ^ state.sL);
    state.uQ = state.th & (0xffffffff ^ state.uP);
    state.uQ = state.tW ^ state.uQ;
    state.uR = state.th & (0xffffffff ^ state.uP);
    // uT and uS both take th & (sL | uP), which is th & (sL | sr). uS is then extended with uK and
    // x.
    state.uS = state.sL | state.uP;
    state.uT = state.th & state.uS;
    state.uS = state.th & state.uS;
    state.uS = state.uK ^ state.uS;
    state.uS = state.x & state.uS;
    state.uU = state.th & state.uP;
    state.uU = state.x & (0xffffffff ^ state.uU);
    state.uV = state.th & state.uP;
    state.uV = state.uP ^ state.uV;
    state.uV = state.x & (0xffffffff ^ state.uV);
    state.uW = state.th & (0xffffffff ^ state.uP);
    state.uW = state.uP ^ state.uW;
    state.uX = state.th & state.uP;
    state.uX = state.tW ^ state.uX;
    state.tW = state.th & state.uP;
    state.tW = state.uN ^ state.tW;
    state.uN = state.th & state.sL;
    state.uN = state.sL ^ state.uN;
    state.uN = state.x & state.uN;
    state.uY = state.sr | state.sL;
    state.uR = state.uY ^ state.uR;
    state.uY = state.th & (0xffffffff ^ state.uY);
    state.uY = state.sL ^ state.uY;
    // ts reads its previous-call value. It then sets td, and the td block reuses ts, tP, tL, tn
    // and others as scratch words.
    state.ts = state.ts & state.sG;
    state.ts = state.tP ^ state.ts;
    state.td = state.ts ^ state.td;
    state.tz = state.td | state.tz;
    state.tz = state.tv ^ state.tz;
    // ts = td & ~sH. tP = ts ^ (ts & ~sz) reduces to ts & sz. For ts = 1100 and sz = 1010, tP =
    // 1000.
    state.ts = state.td & (0xffffffff ^ state.sH);
    state.tP = state.ts & (0xffffffff ^ state.sz);
    state.tP = state.ts ^ state.tP;
    state.uZ = state.tP | state.ck;
    state.ts = state.sz | state.ts;
    state.ts = state.td ^ state.ts;
    state.ts = state.ck & (0xffffffff ^ state.ts);
    state.tL = state.td & (0xffffffff ^ state.tL);
    state.tL = state.to ^ state.tL;
    state.tL = state.ck & state.tL;
    state.tn = state.td & (0xffffffff ^ state.tn);
    state.tn = state.tv ^ state.tn;
    state.tL = state.tn ^ state.tL;
    state.to = state.td & (0xffffffff ^ state.sV);
    state.to = state.uh ^ state.to;
    state.to = state.to ^ state.ck;
    state.va = state.uC & (0xffffffff ^ state.td);
    state.va = state.tH ^ state.va;
    state.uC = state.td & state.uC;
    state.uC = state.uc ^ state.uC;
    state.uj = state.uj & state.td;
    state.uj = state.tK ^ state.uj;
    state.uj = state.ck | state.uj;
    state.uj = state.va ^ state.uj;
    state.tH = state.td & state.tH;
    state.tH = state.ue ^ state.tH;
    state.tH = state.tH & (0xffffffff ^ state.ck);
    state.ue = state.td | state.ck;
    state.ue = state.tP ^ state.ue;
    state.uz = state.uz & state.td;
    state.uz = state.ck | state.uz;
    state.uz = state.uC ^ state.uz;
    state.uz = state.z | state.uz;
    state.uz = state.tL ^ state.uz;
    // sI is folded in here. Its new value is read only in the sw and sA blocks further down.
    state.sI = state.uz ^ state.sI;
    state.uz = state.sH & state.td;
    state.tL = state.uz & (0xffffffff ^ state.sz);
    state.uC = state.uz & (0xffffffff ^ state.sz);
    state.va = state.uz & (0xffffffff ^ state.sz);
    state.va = state.va & (0xffffffff ^ state.ck);
    state.va = state.tP ^ state.va;
    state.tP = state.uz & (0xffffffff ^ state.sz);
    // tK is replaced by td ^ sH. Every earlier read of tK used the ~sV & sF value set at the top
    // of the pass.
    state.tK = state.td ^ state.sH;
    state.tL = state.tK ^ state.tL;
    state.tL = state.ck & state.tL;
    state.vb = state.tK & (0xffffffff ^ state.sz);
    state.vc = state.tK ^ state.sz;
    state.ts = state.vc ^ state.ts;
    state.vc = state.ub & state.td;
    state.vc = state.uc ^ state.vc;
    state.ub = state.ub & state.td;
    state.ub = state.tB ^ state.ub;
    state.ub = state.ub | state.ck;
    state.ub = state.vc ^ state.ub;
    state.ub = state.ub & (0xffffffff ^ state.z);
    state.vc = state.sH & (0xffffffff ^ state.td);
    state.tB = state.sH & (0xffffffff ^ state.vc);
    state.uE = state.tB ^ state.uE;
    state.uC = state.tB ^ state.uC;
    state.uc = state.ck & (0xffffffff ^ state.uC);
    state.uB = state.uC ^ state.uB;
    state.uC = state.sz | state.tB;
    state.uC = state.tK ^ state.uC;
    state.tL = state.uC ^ state.tL;
    state.uC = state.sz | state.tB;
    state.uC = state.sH ^ state.uC;
    state.uC = state.ck & (0xffffffff ^ state.uC);
    state.uC = state.uE ^ state.uC;
    state.tB = state.sz | state.tB;
    state.tB = state.uz ^ state.tB;
    state.tC = state.tB ^ state.tC;
    state.uz = state.vc & (0xffffffff ^ state.sz);
    state.uz = state.sH ^ state.uz;
    state.uE = state.ck | state.uz;
    state.uE = state.sH ^ state.uE;
    state.uz = state.ck & state.uz;
    state.vd = state.vc ^ state.sz;
    state.tp = state.vd ^ state.tp;
    state.vd = state.sz | state.vc;
    state.vd = state.tK ^ state.vd;
    state.tK = state.ck & state.vd;
    state.tK = state.cy | state.tK;
    state.uz = state.vd ^ state.uz;
    state.tD = state.td | state.tD;
    state.tD = state.uh ^ state.tD;
    state.tD = state.tD & (0xffffffff ^ state.ck);
    state.tD = state.tn ^ state.tD;
    state.ub = state.tD ^ state.ub;
    // rI is folded in. All earlier reads of rI in this pass saw its previous-call value.
    state.rI = state.ub ^ state.rI;
    state.ub = state.sz | state.td;
    state.ub = state.vc ^ state.ub;
    state.vc = state.td | state.sH;
    state.tP = state.vc ^ state.tP;
    state.uc = state.tP ^ state.uc;
    state.uZ = state.vc ^ state.uZ;
    state.vb = state.vc ^ state.vb;
    state.vb = state.ck & (0xffffffff ^ state.vb);
    state.vb = state.tB ^ state.vb;
    state.vc = state.ck & (0xffffffff ^ state.vc);
    state.vc = state.ub ^ state.vc;
    state.tq = state.tq & state.td;
    state.tH = state.tq ^ state.tH;
    state.tH = state.z | state.tH;
    state.tH = state.to ^ state.tH;
    // gn is folded in. The next call's first tU mix reads this value.
    state.gn = state.tH ^ state.gn;
    state.tY = state.tY & (0xffffffff ^ state.td);
    state.tY = state.tv ^ state.tY;
    state.tY = state.tY & (0xffffffff ^ state.ck);
    state.tY = state.tz ^ state.tY;
    state.tY = state.tY & (0xffffffff ^ state.z);
    state.tY = state.uj ^ state.tY;
    // su is read here before it is overwritten a few statements below. The XOR must therefore stay
    // ahead of that overwrite.
    state.tY = state.tY ^ state.su;
    state.uj = state.gk & state.sG;
    state.tz = state.gk & (0xffffffff ^ state.uj);
    state.tz = state.tc & (0xffffffff ^ state.tz);
    state.tz = state.tM ^ state.tz;
    state.tz = state.ct & (0xffffffff ^ state.tz);
    state.tz = state.sy & (0xffffffff ^ state.tz);
    state.uu = state.uj ^ state.uu;
    state.uu = state.ct | state.uu;
    state.uu = state.sG ^ state.uu;
    state.tR = state.uu ^ state.tR;
    state.tR = state.su & (0xffffffff ^ state.tR);
    state.su = state.tc & (0xffffffff ^ state.uj);
    state.su = state.ct & (0xffffffff ^ state.su);
    state.su = state.tA ^ state.su;
    state.tz = state.su ^ state.tz;
    state.tT = state.tz ^ state.tT;
    // sR is folded in. tT = sr & ~sR is then the base for the block that pairs sR with sr, sB and
    // sZ.
    state.sR = state.tT ^ state.sR;
    state.tT = state.sr & (0xffffffff ^ state.sR);
    state.tz = state.sB & state.tT;
    state.su = state.sB & (0xffffffff ^ state.tT);
    state.su = state.su & (0xffffffff ^ state.sZ);
    state.tA = state.sB & state.tT;
    state.tt = state.tA ^ state.tt;
    state.uu = state.sr & (0xffffffff ^ state.tT);
    state.tM = state.sB & (0xffffffff ^ state.uu);
    state.tx = state.uu ^ state.tx;
    state.tv = state.sZ | state.uu;
    state.tv = state.uu ^ state.tv;
    state.tH = state.uu & (0xffffffff ^ state.sZ);
    state.uu = state.sB & (0xffffffff ^ state.uu);
    state.to = state.sB & (0xffffffff ^ state.tT);
    state.tF = state.tT ^ state.tF;
    state.tq = state.tF & (0xffffffff ^ state.sZ);
    // ub = sR ^ sr, while tn further down is sR & ~sr. With sR = 1100 and sr = 1010, these are
    // 0110 and 0100.
    state.ub = state.sR ^ state.sr;
    state.uu = state.ub ^ state.uu;
    state.tH = state.uu ^ state.tH;
    state.uu = state.sB & (0xffffffff ^ state.ub);
    state.tB = state.sB & state.sR;
    state.tB = state.ub ^ state.tB;
    state.tB = state.tB ^ state.sZ;
    state.tP = state.sR & state.sr;
    state.tD = state.sB & state.tP;
    state.tM = state.tP ^ state.tM;
    state.tM = state.tM & (0xffffffff ^ state.sZ);
    state.tM = state.tA ^ state.tM;
    state.tP = state.sB & state.tP;
    state.tA = state.sr | state.sR;
    state.tz = state.tA ^ state.tz;
    state.tD = state.tA ^ state.tD;
    state.tD = state.sZ & (0xffffffff ^ state.tD);
    state.tD = state.tF ^ state.tD;
    state.tF = state.sB & (0xffffffff ^ state.tA);
    state.tn = state.sR & (0xffffffff ^ state.sr);
    state.uh = state.sB & state.tn;
    state.uh = state.ub ^ state.uh;
    state.su = state.uh ^ state.su;
    state.uh = state.sB & state.tn;
    state.uh = state.tA ^ state.uh;
    state.uh = state.sZ & (0xffffffff ^ state.uh);
    state.tA = state.sr | state.tn;
    state.uu = state.tA ^ state.uu;
    state.tq = state.uu ^ state.tq;
    state.tF = state.tA ^ state.tF;
    state.uu = state.tF & (0xffffffff ^ state.sZ);
    state.uu = state.tz ^ state.uu;
    state.uh = state.tF ^ state.uh;
    state.to = state.tA ^ state.to;
    state.to = state.to & (0xffffffff ^ state.sZ);
    state.to = state.tP ^ state.to;
    state.tn = state.sB & (0xffffffff ^ state.tn);
    state.tn = state.tT ^ state.tn;
    state.uv = state.tn ^ state.uv;
    state.uj = state.tc & (0xffffffff ^ state.uj);
    state.uj = state.tl ^ state.uj;
    state.uD = state.uj ^ state.uD;
    state.tI = state.uD ^ state.tI;
    state.tR = state.tI ^ state.tR;
    // sP is folded in. Most words up to the update of sS are built from sP with f, sX, um, uG, tr
    // and tw, all set in the f block.
    state.sP = state.tR ^ state.sP;
    state.tR = state.sP & state.tw;
    state.tR = state.sz | state.tR;
    state.tI = state.sP & state.tw;
    state.tI = state.tG ^ state.tI;
    state.uD = state.sP & (0xffffffff ^ state.um);
    state.uD = state.uD & (0xffffffff ^ state.sz);
    state.uj = state.sP & state.f;
    state.uj = state.sX ^ state.uj;
    state.uj = state.uj & (0xffffffff ^ state.sz);
    state.tl = state.sP & (0xffffffff ^ state.tr);
    state.tl = state.f ^ state.tl;
    state.tT = state.sP & state.uG;
    state.tT = state.tT & (0xffffffff ^ state.sz);
    state.tT = state.tI ^ state.tT;
    state.tT = state.tT | state.sH;
    state.tI = state.sP & state.uG;
    state.tI = state.tG ^ state.tI;
    state.tI = state.sz & (0xffffffff ^ state.tI);
    state.tr = state.sP & (0xffffffff ^ state.tr);
    state.tr = state.tw ^ state.tr;
    state.tP = state.sP & (0xffffffff ^ state.uG);
    state.tU = state.sP & (0xffffffff ^ state.tU);
    state.tU = state.f ^ state.tU;
    state.tU = state.sz | state.tU;
    state.tU = state.sX ^ state.tU;
    state.tU = state.tU & (0xffffffff ^ state.sH);
    state.tA = state.sP & state.f;
    state.tA = state.um ^ state.tA;
    state.tF = state.sz & (0xffffffff ^ state.tA);
    state.tA = state.sz & state.tA;
    // tG changes to tG ^ sP only after tI and the two later reads of tG ^ (sP & ...) have used the
    // unmixed tG.
    state.tG = state.tG ^ state.sP;
    state.tA = state.tG ^ state.tA;
    state.tz = state.tG & (0xffffffff ^ state.sz);
    state.ub = state.sz | state.tG;
    state.ub = state.tl ^ state.ub;
    state.tl = state.sP & state.um;
    state.vd = state.tl & (0xffffffff ^ state.sz);
    state.vd = state.tP ^ state.vd;
    state.vd = state.tf | state.vd;
    state.tl = state.tl & (0xffffffff ^ state.sz);
    state.tl = state.sX ^ state.tl;
    state.tl = state.tl & (0xffffffff ^ state.sH);
    state.um = state.sP & state.um;
    state.um = state.tw ^ state.um;
    state.tw = state.um & (0xffffffff ^ state.sz);
    state.tw = state.tG ^ state.tw;
    state.tl = state.tw ^ state.tl;
    state.tR = state.um ^ state.tR;
    state.tT = state.tR ^ state.tT;
    state.vd = state.tT ^ state.vd;
    // sw is folded in. vd and tR become sI & ~sw, and tT becomes sI & sw, so for sI = 1100 and sw
    // = 1010 these are 0100 and 1000.
    state.sw = state.vd ^ state.sw;
    state.vd = state.sI & (0xffffffff ^ state.sw);
    state.tT = state.sI & state.sw;
    state.tR = state.sI & (0xffffffff ^ state.sw);
    state.tI = state.um ^ state.tI;
    state.tI = state.sH | state.tI;
    state.tI = state.tA ^ state.tI;
    state.tA = state.sP & state.sX;
    state.tA = state.f ^ state.tA;
    state.ud = state.tA ^ state.ud;
    state.tU = state.ud ^ state.tU;
    state.ud = state.uG ^ state.sP;
    state.tF = state.ud ^ state.tF;
    state.tF = state.tF & (0xffffffff ^ state.sH);
    state.tF = state.uD ^ state.tF;
    state.tF = state.tF | state.tf;
    state.tF = state.tl ^ state.tF;
    // tF is XORed with tc at the end of its chain. The result stays in the state after the pass.
    state.tF = state.tF ^ state.tc;
    state.uj = state.ud ^ state.uj;
    state.uj = state.uj | state.sH;
    state.uj = state.ub ^ state.uj;
    state.uj = state.uj & (0xffffffff ^ state.tf);
    state.uj = state.tI ^ state.uj;
    // cu is folded in here. Reads of cu above saw the old value, and the sK block further down
    // sees this new one.
    state.cu = state.uj ^ state.cu;
    state.uj = state.sP & (0xffffffff ^ state.f);
    state.uj = state.uG ^ state.uj;
    state.tz = state.uj ^ state.tz;
    state.tz = state.tz | state.sH;
    state.tz = state.tr ^ state.tz;
    state.tz = state.tz | state.tf;
    state.tz = state.tU ^ state.tz;
    // sS is folded in. Earlier masks with sS in the ti block used its previous-call value.
    state.sS = state.tz ^ state.sS;
    state.uo = state.sG & (0xffffffff ^ state.uo);
    state.uo = state.uq ^ state.uo;
    // sT absorbs uo, which was built from its previous-call value and sG. The sU block follows.
    state.sT = state.uo ^ state.sT;
    state.uw = state.uF ^ state.uw;
    state.sU = state.uw ^ state.sU;
    // uw = sM ^ sU. uq = uw ^ sE is then folded into am.
    state.uw = state.sM ^ state.sU;
    state.uF = state.sE & state.uw;
    state.uF = state.ct & state.uF;
    state.uF = state.tJ ^ state.uF;
    state.uo = state.sE & state.uw;
    state.uq = state.uw ^ state.sE;
    state.am = state.uq ^ state.am;
    state.uq = state.ct & (0xffffffff ^ state.uq);
    state.uq = state.tQ ^ state.uq;
    state.uq = state.uq & (0xffffffff ^ state.y);
    state.uq = state.sU ^ state.uq;
    state.uq = state.uq & (0xffffffff ^ state.tc);
    state.ur = state.sU ^ state.ur;
    state.tz = state.ct & (0xffffffff ^ state.ur);
    state.tz = state.tJ ^ state.tz;
    state.tz = state.tz & (0xffffffff ^ state.y);
    state.ur = state.ct & state.ur;
    state.tJ = state.sE & (0xffffffff ^ state.sU);
    state.tU = state.sM | state.sU;
    state.tr = state.sE & (0xffffffff ^ state.tU);
    state.tr = state.sU ^ state.tr;
    state.tJ = state.tU ^ state.tJ;
    state.tJ = state.ct & (0xffffffff ^ state.tJ);
    state.tU = state.sE & (0xffffffff ^ state.tU);
    state.tU = state.uw ^ state.tU;
    state.tU = state.tU & (0xffffffff ^ state.ct);
    // uj = sU & ~sM, so uG = sU & ~uj reduces to sU & sM. For sU = 1100 and sM = 1010, uj = 0100
    // and uG = 1000.
    state.uj = state.sU & (0xffffffff ^ state.sM);
    state.uG = state.sU & (0xffffffff ^ state.uj);
    state.tI = state.sE & (0xffffffff ^ state.uj);
    state.tI = state.sM ^ state.tI;
    state.tI = state.ct & (0xffffffff ^ state.tI);
    state.tI = state.tr ^ state.tI;
    state.tI = state.tI & (0xffffffff ^ state.y);
    state.tr = state.sE & state.uj;
    state.tr = state.uj ^ state.tr;
    state.ur = state.tr ^ state.ur;
    state.ur = state.y | state.ur;
    state.tX = state.uj ^ state.tX;
    state.tJ = state.tX ^ state.tJ;
    state.tJ = state.tJ & (0xffffffff ^ state.y);
    state.tJ = state.uF ^ state.tJ;
    state.tJ = state.tJ & (0xffffffff ^ state.tc);
    state.uj = state.sE & (0xffffffff ^ state.uj);
    state.uj = state.uw ^ state.uj;
    state.uw = state.ct & (0xffffffff ^ state.uj);
    state.uw = state.tQ ^ state.uw;
    state.uw = state.y & (0xffffffff ^ state.uw);
    state.uj = state.ct & state.uj;
    // tQ is overwritten only here. The earlier reads of tQ in this block used its previous-call
    // value.
    state.tQ = state.sM & (0xffffffff ^ state.sU);
    state.uF = state.ct & state.tQ;
    state.uF = state.tQ ^ state.uF;
    state.uF = state.uF & (0xffffffff ^ state.y);
    state.tX = state.sU | state.tQ;
    state.tr = state.sE & state.tX;
    state.tr = state.tQ ^ state.tr;
    state.tr = state.tr & (0xffffffff ^ state.ct);
    state.tr = state.y | state.tr;
    state.tr = state.am ^ state.tr;
    state.tJ = state.tr ^ state.tJ;
    // sv is folded in. The statements up to the update of sO combine sv with words from the td
    // block, which must already be final.
    state.sv = state.tJ ^ state.sv;
    state.uC = state.uC & (0xffffffff ^ state.sv);
    state.uC = state.ts ^ state.uC;
    state.tK = state.uC ^ state.tK;
    state.sQ = state.tK ^ state.sQ;
    state.uE = state.sv | state.uE;
    state.uE = state.uz ^ state.uE;
    state.tL = state.tL & (0xffffffff ^ state.sv);
    state.tL = state.uc ^ state.tL;
    state.tC = state.sv | state.tC;
    state.tC = state.tp ^ state.tC;
    state.uB = state.uB & (0xffffffff ^ state.sv);
    state.uB = state.vb ^ state.uB;
    state.uB = state.cy | state.uB;
    state.uB = state.uE ^ state.uB;
    // y is folded in. Every earlier read of y in the sU block used its previous-call value.
    state.y = state.uB ^ state.y;
    state.vc = state.sv | state.vc;
    state.vc = state.uZ ^ state.vc;
    state.vc = state.vc & (0xffffffff ^ state.cy);
    state.vc = state.tC ^ state.vc;
    state.sO = state.vc ^ state.sO;

    state.ue = state.sv | state.ue;
    state.ue = state.va ^ state.ue;
    state.ue = state.ue & (0xffffffff ^ state.cy);
    state.ue = state.tL ^ state.ue;
    // sK is folded in. ue, tL and va all start as cu & sK. va ^= sK then reduces to sK & ~cu, so
    // for sK = 1100 and cu = 1010 that is 1000, then 0100.
    state.sK = state.ue ^ state.sK;
    
    state.ue = state.cu & state.sK;
    state.tL = state.cu & state.sK;

    state.va = state.cu & state.sK;
    state.va = state.sK ^ state.va;
    // vc and tC use the gn and cu values updated earlier in this pass, not the ones this call
    // started with.
    state.vc = state.gn | state.sK;
    state.tC = state.sK ^ state.cu;
    state.tC = state.tC ^ state.gn;
    state.uZ = state.sE & state.tX;
    state.uZ = state.sM ^ state.uZ;
    state.tU = state.uZ ^ state.tU;
    state.ur = state.tU ^ state.ur;
    state.uj = state.uZ ^ state.uj;
    state.tI = state.uj ^ state.tI;
    state.uw = state.uj ^ state.uw;
    state.uq = state.uw ^ state.uq;
    // go is folded in. The statements up to the update of sW combine go with the sL-family words
    // prepared in the sL block.
    state.go = state.uq ^ state.go;
    state.gm = state.go & state.gm;
    state.gm = state.uK ^ state.gm;
    state.gm = state.x & (0xffffffff ^ state.gm);
    state.tV = state.tV | state.go;
    state.tV = state.uW ^ state.tV;
    state.uK = state.sL | state.go;
    state.uK = state.uW ^ state.uK;
    state.uK = state.x & (0xffffffff ^ state.uK);
    state.uK = state.tV ^ state.uK;
    state.uK = state.sD & state.uK;
    state.tV = state.go & (0xffffffff ^ state.tW);
    state.tV = state.uT ^ state.tV;
    state.uN = state.tV ^ state.uN;
    state.uN = state.sD & state.uN;
    state.tV = state.go & (0xffffffff ^ state.tm);
    state.tV = state.uf ^ state.tV;
    state.tm = state.go & state.tm;
    state.tm = state.th ^ state.tm;
    state.tm = state.x & state.tm;
    state.tm = state.tV ^ state.tm;
    state.tW = state.go & state.tW;
    state.tW = state.uQ ^ state.tW;
    state.uU = state.tW ^ state.uU;
    state.uN = state.uU ^ state.uN;
    // sA is folded in. The words below pair sA with sw, sI and sQ.
    state.sA = state.uN ^ state.sA;
    state.uN = state.sA | state.sw;
    state.uU = state.sI & (0xffffffff ^ state.uN);
    state.tW = state.sI & (0xffffffff ^ state.uN);
    state.tW = state.sw ^ state.tW;
    state.uQ = state.sI & (0xffffffff ^ state.sA);
    state.tV = state.sI & (0xffffffff ^ state.sA);
    state.uf = state.sA & (0xffffffff ^ state.sQ);
    state.uT = state.sI & state.sA;
    state.uq = state.sA & state.sw;
    state.vd = state.uq ^ state.vd;
    // sA ^ (sI & ~sA) reduces to sA | sI. With sA = 1100 and sI = 1010, the AND gives 0010 and the
    // XOR gives 1110.
    state.uq = state.sI & (0xffffffff ^ state.sA);
    state.uq = state.sA ^ state.uq;
    state.uw = state.uq & (0xffffffff ^ state.sQ);
    state.uj = state.sw & (0xffffffff ^ state.sA);
    state.uZ = state.sI & (0xffffffff ^ state.uj);
    state.uZ = state.uN ^ state.uZ;
    state.uN = state.uj ^ state.sI;
    state.uj = state.sw & (0xffffffff ^ state.uj);
    state.uj = state.sI & (0xffffffff ^ state.uj);
    state.tU = state.sA ^ state.sw;
    state.tT = state.tU ^ state.tT;
    state.uj = state.tU ^ state.uj;
    state.tU = state.sI & (0xffffffff ^ state.tU);
    state.tU = state.sw ^ state.tU;
    state.uB = state.sA & (0xffffffff ^ state.sw);
    state.uE = state.sI & state.uB;
    state.uE = state.sA ^ state.uE;
    state.vb = state.sw | state.uB;
    state.uU = state.vb ^ state.uU;
    state.uB = state.sI & state.uB;
    state.uB = state.sw ^ state.uB;
    state.tR = state.sA ^ state.tR;
    state.uW = state.go & (0xffffffff ^ state.uW);
    state.uV = state.uW ^ state.uV;
    state.uV = state.sD & (0xffffffff ^ state.uV);
    state.uV = state.tm ^ state.uV;
    // sE is folded in. All earlier reads of sE in this pass, in the sU block, used its
    // previous-call value.
    state.sE = state.uV ^ state.sE;
    state.uO = state.go & (0xffffffff ^ state.uO);
    state.uO = state.uY ^ state.uO;
    state.uS = state.uO ^ state.uS;
    state.uP = state.go & (0xffffffff ^ state.uP);
    state.uP = state.uX ^ state.uP;
    state.gm = state.uP ^ state.gm;
    state.uK = state.gm ^ state.uK;
    // ta is folded in. uK is reused as ta & ~rI with the rI updated in this pass.
    state.ta = state.uK ^ state.ta;
    state.uK = state.ta & (0xffffffff ^ state.rI);
    state.tS = state.go & state.tS;
    state.tS = state.uR ^ state.tS;
    state.tZ = state.tS ^ state.tZ;
    state.tZ = state.sD & (0xffffffff ^ state.tZ);
    state.tZ = state.uS ^ state.tZ;
    state.sW = state.tZ ^ state.sW;
    state.uo = state.tX ^ state.uo;
    state.uo = state.ct & state.uo;
    state.uo = state.uG ^ state.uo;
    state.uF = state.uo ^ state.uF;
    state.uF = state.tc | state.uF;
    state.uF = state.tI ^ state.uF;
    // cs is folded in. From here to the end, words are built from cs with bz, st, sL, tb, tj, z
    // and sT, for example tZ = bz ^ cs.
    state.cs = state.uF ^ state.cs;
    state.uF = state.tb & (0xffffffff ^ state.cs);
    state.tI = state.uF ^ state.sL;
    state.uo = state.uF & (0xffffffff ^ state.sL);
    state.tZ = state.bz ^ state.cs;
    state.uS = state.st | state.tZ;
    state.ut = state.tZ ^ state.ut;
    state.ut = state.z & state.ut;
    state.tS = state.tZ & (0xffffffff ^ state.st);
    state.tS = state.tZ ^ state.tS;
    state.tO = state.tS ^ state.tO;
    state.tO = state.tj & (0xffffffff ^ state.tO);
    state.tS = state.tS & state.z;
    state.uR = state.tZ ^ state.st;
    state.un = state.cs ^ state.un;
    state.tE = state.un ^ state.tE;
    // un = bz & cs. It feeds tS, gm, up and uX, and is only replaced in the final statement.
    state.un = state.bz & state.cs;
    state.tS = state.un ^ state.tS;
    state.tS = state.tj & state.tS;
    state.gm = state.un ^ state.st;
    state.gm = state.z | state.gm;
    state.up = state.un ^ state.up;
    state.uP = state.up & (0xffffffff ^ state.z);
    state.uP = state.uP & state.tj;
    state.up = state.z & (0xffffffff ^ state.up);
    state.uX = state.cs & (0xffffffff ^ state.un);
    state.uO = state.un & (0xffffffff ^ state.st);
    state.uO = state.bz ^ state.uO;
    state.uY = state.sL | state.cs;
    state.uY = state.uF ^ state.uY;
    state.uY = state.tj & (0xffffffff ^ state.uY);
    // uV = cs | tb. tb ^ (sL | uV) then reduces to (sL | cs) & ~tb, which gives tm its value.
    state.uV = state.cs | state.tb;
    state.tm = state.sL | state.uV;
    state.tm = state.tb ^ state.tm;
    state.uW = state.uV & (0xffffffff ^ state.sL);
    state.uW = state.uF ^ state.uW;
    state.uo = state.uV ^ state.uo;
    state.uF = state.uV & (0xffffffff ^ state.sL);
    state.vb = state.uV & (0xffffffff ^ state.tb);
    state.tp = state.tj | state.vb;
    state.uc = state.sL | state.vb;
    state.uc = state.tj & (0xffffffff ^ state.uc);
    state.uz = state.cs & (0xffffffff ^ state.sL);
    state.uc = state.uz ^ state.uc;
    state.tK = state.cs & (0xffffffff ^ state.tb);
    state.uC = state.tK & (0xffffffff ^ state.sL);
    state.uC = state.vb ^ state.uC;
    state.ts = state.tj | state.uC;
    state.uM = state.uC ^ state.uM;
    state.uM = state.uM & (0xffffffff ^ state.sT);

    state.uC = state.tK & (0xffffffff ^ state.sL);
    state.tJ = state.st | state.cs;
    state.tr = state.sL | state.cs;
    state.am = state.tr & (0xffffffff ^ state.tj);
    state.am = state.uz ^ state.am;
    state.am = state.sT | state.am;
    state.tr = state.tj | state.tr;
    state.tr = state.uo ^ state.tr;
    state.tr = state.sT | state.tr;
    state.tr = state.tE ^ state.tr;
    state.tE = state.cs & (0xffffffff ^ state.bz);
    state.uS = state.tE ^ state.uS;
    state.uS = state.z & (0xffffffff ^ state.uS);
    state.uo = state.cs & (0xffffffff ^ state.st);
    state.uo = state.tE ^ state.uo;
    state.uo = state.uo & state.z;
    state.uo = state.un ^ state.uo;
    state.tS = state.uo ^ state.tS;
    // tS and uS are masked with ~sF at the end of their chains. These values remain in the state
    // after apply returns.
    state.tS = state.sF & (0xffffffff ^ state.tS);
    state.tE = state.cs & (0xffffffff ^ state.sL);
    state.tE = state.vb ^ state.tE;
    state.tE = state.tj | state.tE;
    state.tE = state.tm ^ state.tE;
    state.tE = state.tE & (0xffffffff ^ state.sT);
    state.tm = state.st | state.cs;
    state.vb = state.st | state.cs;
    state.vb = state.tZ ^ state.vb;
    state.uS = state.vb ^ state.uS;
    state.uS = state.uS & (0xffffffff ^ state.tj);
    state.uS = state.uo ^ state.uS;
    state.uS = state.sF & (0xffffffff ^ state.uS);
    // gm gets vb ^ gm and then ^ tj. This replaces the value that gm received from the go block.
    state.gm = state.vb ^ state.gm;
    state.gm = state.gm ^ state.tj;
    state.vb = state.cs & (0xffffffff ^ state.st);
    state.uo = state.bz | state.cs;
    state.tJ = state.uo ^ state.tJ;
    state.tJ = state.tJ & (0xffffffff ^ state.z);
    state.tJ = state.un ^ state.tJ;
    state.tJ = state.tj & (0xffffffff ^ state.tJ);
    // uo holds bz | cs here, so un ends as bz & ~cs. For bz = 1100 and cs = 1010 that gives 0100.
    state.un = state.uo & (0xffffffff ^ state.cs);
  }
}
