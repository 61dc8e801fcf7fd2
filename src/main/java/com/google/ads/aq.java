/*
 * Applies one fixed round of bitwise mixing to the fields of an aa instance, in place, through the
 * single method a that R requires. The constructor captures the aa reference. Each call to a reads
 * and overwrites those fields using only XOR, AND, OR and AND-NOT, with no branches, loops or
 * arithmetic. The statements form one straight-line chain in which most assignments read fields
 * written a few statements earlier, so reordering any two of them changes the result. Several
 * fields keep values that the next call reads as inputs, so the outcome depends on how many times
 * a has already run on the same aa.
 */
package com.google.ads;

/**
 * Holds no state of its own. Every effect of a lands in the aa given to the constructor, so two aq
 * objects built on the same aa mix the same fields.
 */
final class aq implements R {

  /**
   * The only field. It is final, so the instance stays bound to one aa for its whole life, and
   * every read and write in a goes through this reference.
   */
  final aa rF;

  /**
   * Stores the reference as given, not a copy, so any other holder of the same aa sees the changes
   * a makes. A null argument is accepted here and fails only when a first dereferences rF.
   */
  aq(aa state) {
    this.rF = state;
  }

  // Mixes the shared state's words in place; the byte arrays are not read.
  @Override
  public void a(byte[] bytes, byte[] otherBytes) {
    // The two byte arrays are never touched, so null or empty arrays behave like any others. uS
    // still holds the value the previous call left, so the very first result already depends on
    // earlier calls.
    this.rF.te = this.rF.uS ^ this.rF.te;
    this.rF.uh = this.rF.te ^ this.rF.uh;
    // OR forces every bit set in cy to 1 in uh. cy is read with the value the previous call left,
    // which is the last of its several reassignments inside a.
    this.rF.uh = this.rF.cy | this.rF.uh;
    // sH is read here as the previous call left it. It is overwritten only after the td update, so
    // every sH read before that point sees this carried value.
    this.rF.uG = this.rF.sH | this.rF.uG;
    this.rF.uG = this.rF.tq ^ this.rF.uG;
    this.rF.tv = this.rF.uG ^ this.rF.tv;
    // sS accumulates by XOR rather than being replaced, so its old bits survive in it. The
    // statements up to the te update mix sS with rI, ta and sC, and none of those three is ever
    // written in a, which keeps the identities noted below valid.
    this.rF.sS = this.rF.tv ^ this.rF.sS;
    // tv, uG, tq, te and several others serve as scratch here: each is overwritten before its old
    // value is needed again, so a value written now matters only to the statements that read it
    // before its next assignment.
    this.rF.tv = this.rF.rI & this.rF.sS;
    this.rF.uG = this.rF.tv ^ this.rF.ta;
    this.rF.tq = this.rF.sS ^ this.rF.rI;
    this.rF.te = this.rF.tq ^ this.rF.ta;
    // AND-NOT keeps the bits of tq that are clear in sC. For tq = 1100 and sC = 1010 in the low
    // bits, ~sC is 0101, so the result is 0100 before te is XORed in.
    this.rF.uS = this.rF.tq & ~ this.rF.sC;
    this.rF.uS = this.rF.te ^ this.rF.uS;
    this.rF.tk = this.rF.ta & this.rF.tq;
    // With the previous statement this gives sC & ~(ta & tq): a bit of sC survives only where ta
    // and tq are not both set.
    this.rF.tk = this.rF.sC & ~ this.rF.tk;
    this.rF.tf = this.rF.sS | this.rF.rI;
    this.rF.tl = this.rF.tf ^ this.rF.tl;
    this.rF.uu = this.rF.tl ^ this.rF.uu;
    this.rF.tS = this.rF.sS ^ this.rF.tS;
    this.rF.tl = this.rF.sC & ~ this.rF.tS;
    this.rF.tf = this.rF.rI & ~ this.rF.sS;
    this.rF.uW = this.rF.tf ^ this.rF.uW;
    this.rF.uw = this.rF.uW & this.rF.sC;
    this.rF.uw = this.rF.te ^ this.rF.uw;
    // tf was just set to rI & ~sS, so rI & ~tf reduces to rI & sS. With rI = 1100 and sS = 1010,
    // tf is 0100 and tL is 1100 & 1011 = 1000, which matches 1100 & 1010.
    this.rF.tL = this.rF.rI & ~ this.rF.tf;
    this.rF.ut = this.rF.ta & ~ this.rF.tL;
    this.rF.ut = this.rF.tv ^ this.rF.ut;
    this.rF.tZ = this.rF.tL ^ this.rF.tZ;
    this.rF.tT = this.rF.tZ ^ this.rF.tT;
    this.rF.tZ = this.rF.ta & ~ this.rF.tf;
    // tf ^ (ta & ~tf) equals tf | ta because the two operands never share a set bit. With tf =
    // 0100 and ta = 0110, ta & ~tf is 0010 and the XOR gives 0110. The next two statements then
    // mask by sC and fold in te.
    this.rF.tZ = this.rF.tf ^ this.rF.tZ;
    this.rF.tZ = this.rF.tZ & this.rF.sC;
    this.rF.tZ = this.rF.te ^ this.rF.tZ;
    this.rF.tv = this.rF.ta & this.rF.tf;
    this.rF.tl = this.rF.tv ^ this.rF.tl;
    this.rF.tv = this.rF.ta & ~ this.rF.tf;
    this.rF.tv = this.rF.sS ^ this.rF.tv;
    this.rF.tv = this.rF.sC & ~ this.rF.tv;
    this.rF.tv = this.rF.ut ^ this.rF.tv;
    this.rF.ut = this.rF.sS & ~ this.rF.rI;
    // ut holds sS & ~rI, so ut | rI is simply sS | rI. The AND with ta and the mask by sC that
    // follow narrow it before uG is folded in.
    this.rF.tz = this.rF.ut | this.rF.rI;
    this.rF.tz = this.rF.ta & this.rF.tz;
    this.rF.tz = this.rF.tq ^ this.rF.tz;
    this.rF.tz = this.rF.sC & this.rF.tz;
    this.rF.tz = this.rF.uG ^ this.rF.tz;
    // ta & ut is computed again into te and tS below. Neither ta nor ut changes in between, so all
    // three start from the same value, and ut itself is replaced by ta & ut only after those uses.
    this.rF.uG = this.rF.ta & this.rF.ut;
    this.rF.uG = this.rF.sS ^ this.rF.uG;
    this.rF.tk = this.rF.uG ^ this.rF.tk;
    this.rF.tq = this.rF.sC & ~ this.rF.uG;
    this.rF.tq = this.rF.te ^ this.rF.tq;
    this.rF.te = this.rF.ta & this.rF.ut;
    this.rF.te = this.rF.te & this.rF.sC;
    this.rF.ve = this.rF.ut ^ this.rF.ve;
    this.rF.tF = this.rF.ve & ~ this.rF.sC;
    this.rF.tF = this.rF.tS ^ this.rF.tF;
    this.rF.ve = this.rF.sC | this.rF.ve;
    this.rF.ve = this.rF.uW ^ this.rF.ve;
    this.rF.tS = this.rF.ta & this.rF.ut;
    this.rF.tS = this.rF.tf ^ this.rF.tS;
    this.rF.tS = this.rF.sC | this.rF.tS;
    this.rF.tS = this.rF.uG ^ this.rF.tS;
    this.rF.uG = this.rF.ta & ~ this.rF.ut;
    this.rF.uG = this.rF.ut ^ this.rF.uG;
    this.rF.uG = this.rF.sC & this.rF.uG;
    this.rF.uG = this.rF.sS ^ this.rF.uG;
    this.rF.ut = this.rF.ta & this.rF.ut;
    this.rF.ut = this.rF.rI ^ this.rF.ut;
    this.rF.ut = this.rF.sC | this.rF.ut;
    // ut ends this group as uW ^ (sC | (rI ^ (ta & ut))), using uW before the next statements
    // reassign it. Moving those uW writes earlier would change ut.
    this.rF.ut = this.rF.uW ^ this.rF.ut;
    this.rF.uW = this.rF.ta & this.rF.sS;
    this.rF.uW = this.rF.tL ^ this.rF.uW;
    this.rF.te = this.rF.uW ^ this.rF.te;
    // From here the work switches to sv, sH, td, sz and ck. The results of the sS group are not
    // read again until sK has been formed.
    this.rF.uW = this.rF.sv & this.rF.sH;
    this.rF.vf = this.rF.uW ^ this.rF.vf;
    this.rF.vf = this.rF.td & this.rF.vf;
    this.rF.vf = this.rF.tM ^ this.rF.vf;
    // uA absorbs this first vf, and vf is then rebuilt from scratch on the path that ends in vb
    // and sK. uA keeps this value until ux reads it after the sO update.
    this.rF.uA = this.rF.vf ^ this.rF.uA;
    this.rF.vf = this.rF.uW & ~ this.rF.sz;
    this.rF.vf = this.rF.ua ^ this.rF.vf;
    this.rF.vf = this.rF.td & ~ this.rF.vf;
    this.rF.vf = this.rF.uf ^ this.rF.vf;
    this.rF.vf = this.rF.ck | this.rF.vf;
    this.rF.vf = this.rF.uR ^ this.rF.vf;
    this.rF.vb = this.rF.vf ^ this.rF.vb;
    // sK accumulates vb and then acts as the selector for most statements up to the sX update.
    // Each field there is ANDed with sK, ANDed with ~sK, ORed with sK or XORed with it before
    // being combined with others.
    this.rF.sK = this.rF.vb ^ this.rF.sK;
    this.rF.tT = this.rF.sK & ~ this.rF.tT;
    this.rF.tT = this.rF.tS ^ this.rF.tT;
    this.rF.tT = this.rF.tT & this.rF.ti;
    this.rF.tl = this.rF.sK & ~ this.rF.tl;
    this.rF.tl = this.rF.tk ^ this.rF.tl;
    this.rF.tk = this.rF.cs | this.rF.sK;
    this.rF.tk = this.rF.ul ^ this.rF.tk;
    this.rF.tk = this.rF.gn | this.rF.tk;
    this.rF.tS = this.rF.sK & this.rF.tg;
    this.rF.tS = this.rF.cs ^ this.rF.tS;
    this.rF.tS = this.rF.gn | this.rF.tS;
    this.rF.cs = this.rF.uM & ~ this.rF.sK;
    this.rF.cs = this.rF.tw ^ this.rF.cs;
    this.rF.tS = this.rF.cs ^ this.rF.tS;
    this.rF.tS = this.rF.tS & ~ this.rF.cu;
    // OR with sK sets every bit that is 1 in sK. With tV = 0011 and sK = 0101 the result is 0111,
    // and the XOR with sU and the OR with gn that follow build on it.
    this.rF.tV = this.rF.tV | this.rF.sK;
    this.rF.tV = this.rF.sU ^ this.rF.tV;
    this.rF.tV = this.rF.gn | this.rF.tV;
    this.rF.tv = this.rF.sK & this.rF.tv;
    this.rF.tv = this.rF.ve ^ this.rF.tv;
    // The opposite mask is used here: tN & ~sK clears the bits set in sK, so where sK is 1 the
    // next statement's result comes from tw alone.
    this.rF.tN = this.rF.tN & ~ this.rF.sK;
    this.rF.tN = this.rF.tw ^ this.rF.tN;
    this.rF.tt = this.rF.tN ^ this.rF.tt;
    this.rF.uj = this.rF.uj & ~ this.rF.sK;
    this.rF.uj = this.rF.sC ^ this.rF.uj;
    this.rF.uj = this.rF.uj & ~ this.rF.gn;
    this.rF.tm = this.rF.tm & ~ this.rF.sK;
    this.rF.tm = this.rF.gn | this.rF.tm;
    this.rF.uu = this.rF.sK & ~ this.rF.uu;
    this.rF.uu = this.rF.te ^ this.rF.uu;
    this.rF.uu = this.rF.ti & ~ this.rF.uu;
    this.rF.uu = this.rF.tl ^ this.rF.uu;
    this.rF.th = this.rF.uu ^ this.rF.th;
    // tA is toggled by sK rather than masked, so each set bit of sK flips the matching bit of tA
    // before tA feeds uL.
    this.rF.tA = this.rF.tA ^ this.rF.sK;
    this.rF.uL = this.rF.tA ^ this.rF.uL;
    this.rF.uG = this.rF.sK & ~ this.rF.uG;
    this.rF.uG = this.rF.tq ^ this.rF.uG;
    this.rF.tT = this.rF.uG ^ this.rF.tT;
    // bz accumulates tT. bz is read later as a mask when sU, tQ, am, uS, tZ and vd are formed, so
    // all of those see this new value.
    this.rF.bz = this.rF.tT ^ this.rF.bz;
    this.rF.um = this.rF.um & ~ this.rF.sK;
    this.rF.um = this.rF.ul ^ this.rF.um;
    this.rF.tk = this.rF.um ^ this.rF.tk;
    this.rF.tk = this.rF.tk & ~ this.rF.cu;
    this.rF.tk = this.rF.uL ^ this.rF.tk;
    // tP accumulates tk and is never written again in a. Every later step that pairs tP with tI or
    // ui therefore uses this value.
    this.rF.tP = this.rF.tk ^ this.rF.tP;
    this.rF.tk = this.rF.uB | this.rF.tP;
    this.rF.uw = this.rF.sK & this.rF.uw;
    this.rF.uw = this.rF.tZ ^ this.rF.uw;
    this.rF.uw = this.rF.ti & ~ this.rF.uw;
    this.rF.tn = this.rF.sK & this.rF.tn;
    this.rF.tn = this.rF.gn | this.rF.tn;
    this.rF.tF = this.rF.sK & ~ this.rF.tF;
    this.rF.tF = this.rF.tz ^ this.rF.tF;
    this.rF.tF = this.rF.ti & this.rF.tF;
    this.rF.tF = this.rF.tv ^ this.rF.tF;
    this.rF.uo = this.rF.tF ^ this.rF.uo;
    this.rF.ut = this.rF.sK & ~ this.rF.ut;
    this.rF.ut = this.rF.uS ^ this.rF.ut;
    this.rF.uw = this.rF.ut ^ this.rF.uw;
    // uw gets its last value here and is not read again in this call. The next call overwrites uw
    // before reading it, so this value is left only for other holders of the aa.
    this.rF.uw = this.rF.uw ^ this.rF.cy;
    this.rF.uz = this.rF.uz & ~ this.rF.sK;
    this.rF.uz = this.rF.sC ^ this.rF.uz;
    this.rF.uj = this.rF.uz ^ this.rF.uj;
    this.rF.uj = this.rF.cu | this.rF.uj;
    this.rF.uj = this.rF.tt ^ this.rF.uj;
    // sB accumulates uj. uj and tt both start from th | sB, and uz, ut and uS all receive sB & ~th
    // as separate copies, because each copy is transformed differently later.
    this.rF.sB = this.rF.uj ^ this.rF.sB;
    this.rF.uj = this.rF.th | this.rF.sB;
    this.rF.tt = this.rF.th | this.rF.sB;
    // sB ^ (th | sB) reduces to th & ~sB. With th = 0110 and sB = 0011, th | sB is 0111 and the
    // XOR leaves 0100, which equals 0110 & 1100.
    this.rF.tt = this.rF.sB ^ this.rF.tt;
    this.rF.uz = this.rF.sB & ~ this.rF.th;
    this.rF.ut = this.rF.sB & ~ this.rF.th;
    this.rF.uS = this.rF.sB & ~ this.rF.th;
    this.rF.tx = this.rF.tx | this.rF.sK;
    this.rF.tx = this.rF.uM ^ this.rF.tx;
    this.rF.tV = this.rF.tx ^ this.rF.tV;
    this.rF.tc = this.rF.tc | this.rF.sK;
    this.rF.tn = this.rF.tc ^ this.rF.tn;
    this.rF.tn = this.rF.cu | this.rF.tn;
    this.rF.tn = this.rF.tV ^ this.rF.tn;
    // tb accumulates tn, and tn is immediately reused to hold tb & ~sL. tb and sL are combined
    // with sD after the sD update to build a large family of masks.
    this.rF.tb = this.rF.tn ^ this.rF.tb;
    this.rF.tn = this.rF.tb & ~ this.rF.sL;
    this.rF.ud = this.rF.ud | this.rF.sK;
    this.rF.ud = this.rF.sU ^ this.rF.ud;
    this.rF.tm = this.rF.ud ^ this.rF.tm;
    this.rF.tS = this.rF.tm ^ this.rF.tS;
    // sX accumulates tS. uo & ~sX is then held in tS untouched until the f section XORs ug into
    // it.
    this.rF.sX = this.rF.tS ^ this.rF.sX;
    this.rF.tS = this.rF.uo & ~ this.rF.sX;
    this.rF.tm = this.rF.uW & ~ this.rF.sz;
    this.rF.tm = this.rF.td & this.rF.tm;
    this.rF.uW = this.rF.uW & ~ this.rF.sz;
    this.rF.uW = this.rF.tQ ^ this.rF.uW;
    this.rF.tm = this.rF.uW ^ this.rF.tm;
    this.rF.tm = this.rF.ck | this.rF.tm;
    this.rF.tm = this.rF.vd ^ this.rF.tm;
    this.rF.uh = this.rF.tm ^ this.rF.uh;
    // y accumulates uh and drives everything up to the sv update, together with ct, ss, uQ, uC, sE
    // and sM. ct, ss, uQ and uC are reassigned only later in a, so every read in this block sees
    // the values the previous call left.
    this.rF.y = this.rF.uh ^ this.rF.y;
    this.rF.uh = this.rF.uC | this.rF.y;
    this.rF.tm = this.rF.ct | this.rF.y;
    this.rF.vd = this.rF.tm & ~ this.rF.uQ;
    this.rF.uW = this.rF.uC | this.rF.tm;
    this.rF.tQ = this.rF.tm & ~ this.rF.uQ;
    this.rF.ud = this.rF.tm & ~ this.rF.ct;
    this.rF.sU = this.rF.uQ | this.rF.tm;
    this.rF.tV = this.rF.y ^ this.rF.ct;
    this.rF.tc = this.rF.uQ | this.rF.tV;
    this.rF.tc = this.rF.y ^ this.rF.tc;
    this.rF.tx = this.rF.tV & ~ this.rF.uC;
    this.rF.ug = this.rF.tV ^ this.rF.ug;
    this.rF.ug = this.rF.ug & ~ this.rF.uC;
    this.rF.ug = this.rF.tc ^ this.rF.ug;
    this.rF.tc = this.rF.uQ | this.rF.tV;
    // tV ^ (uQ | tV) reduces to uQ & ~tV. With uQ = 1010 and tV = 0110 this is 1110 ^ 0110 = 1000.
    // The earlier tc, built the same way but XORed with y, has already been consumed by ug.
    this.rF.tc = this.rF.tV ^ this.rF.tc;
    this.rF.uW = this.rF.tc ^ this.rF.uW;
    this.rF.uW = this.rF.sE | this.rF.uW;
    this.rF.uW = this.rF.ug ^ this.rF.uW;
    this.rF.uW = this.rF.uW & ~ this.rF.sM;
    this.rF.ug = this.rF.tV ^ this.rF.uQ;
    this.rF.tc = this.rF.ss & this.rF.y;
    this.rF.uM = this.rF.y ^ this.rF.sE;
    this.rF.tF = this.rF.uM ^ this.rF.ss;
    this.rF.tv = this.rF.sE | this.rF.y;
    // ss survives only where both sE and y are clear, since tv holds sE | y. The same ss & ~tv is
    // stored in tv itself three statements later, after uV has used tz.
    this.rF.tz = this.rF.ss & ~ this.rF.tv;
    this.rF.uV = this.rF.tz ^ this.rF.uV;
    this.rF.uV = this.rF.cw & ~ this.rF.uV;
    this.rF.tv = this.rF.ss & ~ this.rF.tv;
    this.rF.tz = this.rF.y & ~ this.rF.ct;
    this.rF.tZ = this.rF.tz & ~ this.rF.uQ;
    this.rF.tZ = this.rF.ud ^ this.rF.tZ;
    this.rF.tZ = this.rF.uC | this.rF.tZ;
    this.rF.tQ = this.rF.tz ^ this.rF.tQ;
    this.rF.tQ = this.rF.tQ & ~ this.rF.uC;
    this.rF.uL = this.rF.tz & ~ this.rF.uQ;
    // uL is y ^ (tz & ~uQ), where tz holds y & ~ct. The same tz & ~uQ is recomputed into tz two
    // statements on, after tZ has absorbed uL.
    this.rF.uL = this.rF.y ^ this.rF.uL;
    this.rF.tZ = this.rF.uL ^ this.rF.tZ;
    this.rF.tz = this.rF.tz & ~ this.rF.uQ;
    this.rF.tz = this.rF.tV ^ this.rF.tz;
    this.rF.tU = this.rF.tz ^ this.rF.tU;
    this.rF.tU = this.rF.tU & ~ this.rF.sE;
    this.rF.tU = this.rF.tZ ^ this.rF.tU;
    this.rF.tU = this.rF.tU | this.rF.sM;
    this.rF.tZ = this.rF.y & this.rF.ct;
    // tZ holds y & ct, so ct & ~tZ reduces to ct & ~y. The next statements OR this with uQ into
    // both tV and ud, which then diverge.
    this.rF.tz = this.rF.ct & ~ this.rF.tZ;
    this.rF.tV = this.rF.uQ | this.rF.tz;
    this.rF.tV = this.rF.ud ^ this.rF.tV;
    this.rF.tV = this.rF.tV & ~ this.rF.uC;
    this.rF.ud = this.rF.uQ | this.rF.tz;
    this.rF.uh = this.rF.ud ^ this.rF.uh;
    this.rF.uh = this.rF.uh & ~ this.rF.sE;
    this.rF.ud = this.rF.uC | this.rF.ud;
    this.rF.ud = this.rF.ug ^ this.rF.ud;
    this.rF.sU = this.rF.tz ^ this.rF.sU;
    this.rF.tx = this.rF.sU ^ this.rF.tx;
    this.rF.tx = this.rF.tx & ~ this.rF.sE;
    this.rF.sU = this.rF.sU & ~ this.rF.uC;
    this.rF.sU = this.rF.y ^ this.rF.sU;
    this.rF.tx = this.rF.sU ^ this.rF.tx;
    this.rF.tx = this.rF.sM | this.rF.tx;
    this.rF.sU = this.rF.tZ & ~ this.rF.uQ;
    this.rF.sU = this.rF.tZ ^ this.rF.sU;
    this.rF.sU = this.rF.sU & ~ this.rF.uC;
    this.rF.vd = this.rF.tZ ^ this.rF.vd;
    this.rF.vd = this.rF.vd ^ this.rF.uC;
    this.rF.tz = this.rF.uQ | this.rF.tZ;
    this.rF.tz = this.rF.tm ^ this.rF.tz;
    this.rF.tQ = this.rF.tz ^ this.rF.tQ;
    this.rF.tZ = this.rF.tZ & ~ this.rF.uQ;
    this.rF.tZ = this.rF.y ^ this.rF.tZ;
    this.rF.sU = this.rF.tZ ^ this.rF.sU;
    this.rF.sU = this.rF.sU & ~ this.rF.sE;
    this.rF.sU = this.rF.vd ^ this.rF.sU;
    this.rF.tx = this.rF.sU ^ this.rF.tx;
    // sv accumulates tx. sv was already read earlier in this call when uW was formed from sv & sH,
    // so that step used the previous call's sv, while the tu and td steps later use this new one.
    this.rF.sv = this.rF.tx ^ this.rF.sv;
    this.rF.tx = this.rF.ct & ~ this.rF.y;
    this.rF.tX = this.rF.tx ^ this.rF.tX;
    this.rF.us = this.rF.tX ^ this.rF.us;
    this.rF.us = this.rF.sE | this.rF.us;
    this.rF.us = this.rF.tQ ^ this.rF.us;
    this.rF.tU = this.rF.us ^ this.rF.tU;
    // tI accumulates tU and is paired with tP in the masks that follow. tU is reused at once to
    // hold tI | tP, and tQ, tZ and tz receive the same OR as independent copies.
    this.rF.tI = this.rF.tU ^ this.rF.tI;
    this.rF.tU = this.rF.tI | this.rF.tP;
    this.rF.us = this.rF.tP & ~ this.rF.tI;
    this.rF.tQ = this.rF.tI | this.rF.tP;
    this.rF.sU = this.rF.uB & this.rF.tQ;
    this.rF.sU = this.rF.us ^ this.rF.sU;
    this.rF.sU = this.rF.bz | this.rF.sU;
    this.rF.tQ = this.rF.tQ & ~ this.rF.bz;
    this.rF.vd = this.rF.tP & ~ this.rF.tI;
    this.rF.tZ = this.rF.tI | this.rF.tP;
    this.rF.tz = this.rF.tI | this.rF.tP;
    this.rF.tm = this.rF.tI | this.rF.tP;
    // tP ^ (tI | tP) reduces to tI & ~tP. With tI = 1100 and tP = 1010 the OR is 1110 and the XOR
    // gives 0100, the same as 1100 & 0101.
    this.rF.tm = this.rF.tP ^ this.rF.tm;
    this.rF.tV = this.rF.tX ^ this.rF.tV;
    this.rF.tV = this.rF.tV ^ this.rF.sE;
    this.rF.uW = this.rF.tV ^ this.rF.uW;
    // sJ accumulates uW. The following masks come from sJ, sB and th and are later combined with
    // sr once sr is updated.
    this.rF.sJ = this.rF.uW ^ this.rF.sJ;
    this.rF.uW = this.rF.sJ ^ this.rF.sB;
    this.rF.ut = this.rF.uW ^ this.rF.ut;
    this.rF.tV = this.rF.uW & ~ this.rF.th;
    this.rF.tV = this.rF.sJ ^ this.rF.tV;
    this.rF.tX = this.rF.uW ^ this.rF.th;
    // ug, uL, um, ul and tT, all built here from sJ & sB or sB & ~sJ, stay unchanged until the
    // block after the sr update reads them. A write to any of them in between would change that
    // block's results.
    this.rF.ug = this.rF.sJ & this.rF.sB;
    this.rF.uj = this.rF.ug ^ this.rF.uj;
    this.rF.ug = this.rF.sB & ~ this.rF.sJ;
    this.rF.uL = this.rF.sB & ~ this.rF.ug;
    this.rF.um = this.rF.ug & ~ this.rF.th;
    this.rF.um = this.rF.sB ^ this.rF.um;
    this.rF.ul = this.rF.ug ^ this.rF.th;
    this.rF.tT = this.rF.ug & ~ this.rF.th;
    this.rF.tT = this.rF.sJ ^ this.rF.tT;
    this.rF.uG = this.rF.sJ & ~ this.rF.sB;
    this.rF.uz = this.rF.uG ^ this.rF.uz;
    this.rF.tq = this.rF.th | this.rF.uG;
    this.rF.tq = this.rF.uG ^ this.rF.tq;
    this.rF.tA = this.rF.th | this.rF.uG;
    this.rF.uu = this.rF.uG & ~ this.rF.th;
    // uG grows to sB | (sJ & ~sB) and is then masked by ~th twice, once into tl and once in place,
    // before uL is mixed in.
    this.rF.uG = this.rF.sB | this.rF.uG;
    this.rF.tl = this.rF.uG & ~ this.rF.th;
    this.rF.uG = this.rF.uG & ~ this.rF.th;
    this.rF.uG = this.rF.uL ^ this.rF.uG;
    this.rF.te = this.rF.sB | this.rF.sJ;
    this.rF.tl = this.rF.te ^ this.rF.tl;
    this.rF.tN = this.rF.th | this.rF.te;
    this.rF.tN = this.rF.uW ^ this.rF.tN;
    this.rF.tx = this.rF.tx & ~ this.rF.uC;
    this.rF.uh = this.rF.tx ^ this.rF.uh;
    this.rF.uh = this.rF.sM | this.rF.uh;
    this.rF.tx = this.rF.sE | this.rF.tx;
    this.rF.tx = this.rF.ud ^ this.rF.tx;
    this.rF.uh = this.rF.tx ^ this.rF.uh;
    // go accumulates uh. In the sr block go is used to force bits of uI, tA and uG to 1 by OR and
    // to clear bits of uE and uL by AND-NOT.
    this.rF.go = this.rF.uh ^ this.rF.go;
    this.rF.uh = this.rF.y & this.rF.sE;
    this.rF.tc = this.rF.uh ^ this.rF.tc;
    this.rF.uh = this.rF.ss & this.rF.uh;
    this.rF.tx = this.rF.sE & ~ this.rF.y;
    this.rF.ud = this.rF.tx | this.rF.rI;
    this.rF.ud = this.rF.tc ^ this.rF.ud;
    this.rF.ud = this.rF.cw & ~ this.rF.ud;
    // tx holds sE & ~y, so sE & ~tx reduces to sE & y. With sE = 1100 and y = 1010, tx is 0100 and
    // tc is 1000.
    this.rF.tc = this.rF.sE & ~ this.rF.tx;
    this.rF.tw = this.rF.tc & ~ this.rF.rI;
    this.rF.ve = this.rF.ss & ~ this.rF.tc;
    this.rF.ve = this.rF.y ^ this.rF.ve;
    this.rF.tc = this.rF.rI | this.rF.tc;
    this.rF.tc = this.rF.y ^ this.rF.tc;
    this.rF.tc = this.rF.cw & ~ this.rF.tc;
    this.rF.cs = this.rF.ss & this.rF.tx;
    this.rF.tW = this.rF.tx ^ this.rF.tW;
    this.rF.tW = this.rF.tW | this.rF.rI;
    this.rF.tW = this.rF.ve ^ this.rF.tW;
    // ve receives ss & tx, the value just stored in cs. The old ve was consumed by tW just before,
    // and cs is kept separately for the vb step after the tD update.
    this.rF.ve = this.rF.ss & this.rF.tx;
    this.rF.uh = this.rF.tx ^ this.rF.uh;
    this.rF.vb = this.rF.y & ~ this.rF.sE;
    this.rF.vf = this.rF.ss & this.rF.vb;
    this.rF.vf = this.rF.tx ^ this.rF.vf;
    this.rF.tx = this.rF.vf | this.rF.rI;
    this.rF.tx = this.rF.to ^ this.rF.tx;
    this.rF.vf = this.rF.vf | this.rF.rI;
    this.rF.vf = this.rF.uh ^ this.rF.vf;
    this.rF.ud = this.rF.vf ^ this.rF.ud;
    this.rF.ud = this.rF.ud & ~ this.rF.ti;
    this.rF.ve = this.rF.vb ^ this.rF.ve;
    this.rF.tv = this.rF.vb ^ this.rF.tv;
    this.rF.vf = this.rF.rI | this.rF.tv;
    this.rF.vf = this.rF.tF ^ this.rF.vf;
    this.rF.tc = this.rF.vf ^ this.rF.tc;
    this.rF.tw = this.rF.tv ^ this.rF.tw;
    this.rF.tw = this.rF.cw & ~ this.rF.tw;
    this.rF.tw = this.rF.tW ^ this.rF.tw;
    this.rF.tv = this.rF.cw & this.rF.tv;
    this.rF.tv = this.rF.ts ^ this.rF.tv;
    this.rF.tv = this.rF.ti | this.rF.tv;
    this.rF.tv = this.rF.tw ^ this.rF.tv;
    // sN accumulates tv and is not read anywhere in a, so its value matters only outside this
    // method.
    this.rF.sN = this.rF.tv ^ this.rF.sN;
    this.rF.vb = this.rF.sE | this.rF.vb;
    this.rF.tv = this.rF.vb & ~ this.rF.rI;
    this.rF.tv = this.rF.ve ^ this.rF.tv;
    this.rF.tv = this.rF.cw & ~ this.rF.tv;
    this.rF.tv = this.rF.tx ^ this.rF.tv;
    this.rF.tv = this.rF.ti & ~ this.rF.tv;
    this.rF.tv = this.rF.tc ^ this.rF.tv;
    // sD accumulates tv. Together with sL, tb and th it yields the masks tx, ve, tw, ts, tW, vf,
    // uh, to and others, all of which are formed before tj is updated and used in the tj block.
    this.rF.sD = this.rF.tv ^ this.rF.sD;
    this.rF.tv = this.rF.tb & this.rF.sD;
    this.rF.tx = this.rF.sD ^ this.rF.sL;
    this.rF.tv = this.rF.tx ^ this.rF.tv;
    this.rF.ve = this.rF.tb & ~ this.rF.tx;
    this.rF.ve = this.rF.sD ^ this.rF.ve;
    this.rF.tw = this.rF.tb & ~ this.rF.sD;
    this.rF.ts = this.rF.tb & ~ this.rF.sD;
    this.rF.tW = this.rF.sD & ~ this.rF.th;
    this.rF.vf = this.rF.sD & ~ this.rF.tW;
    this.rF.uh = this.rF.th & this.rF.sD;
    this.rF.to = this.rF.sD & ~ this.rF.sL;
    this.rF.uR = this.rF.tb & this.rF.to;
    this.rF.uf = this.rF.tb & this.rF.to;
    // to is sD & ~sL, so to | sL reduces to sD | sL. Both tM and ua are then built by ANDing that
    // with tb.
    this.rF.ua = this.rF.to | this.rF.sL;
    this.rF.tM = this.rF.tb & this.rF.ua;
    this.rF.tM = this.rF.to ^ this.rF.tM;
    this.rF.ua = this.rF.tb & this.rF.ua;
    this.rF.tL = this.rF.sL & this.rF.sD;
    this.rF.uR = this.rF.tL ^ this.rF.uR;
    this.rF.tf = this.rF.tb & this.rF.tL;
    this.rF.ts = this.rF.tL ^ this.rF.ts;
    this.rF.tL = this.rF.tb & ~ this.rF.sD;
    this.rF.tL = this.rF.tx ^ this.rF.tL;
    this.rF.tr = this.rF.th & ~ this.rF.sD;
    this.rF.sA = this.rF.sD | this.rF.tr;
    this.rF.uN = this.rF.sL & ~ this.rF.sD;
    this.rF.tB = this.rF.tb & this.rF.uN;
    this.rF.tB = this.rF.tx ^ this.rF.tB;
    this.rF.uk = this.rF.tb & this.rF.uN;
    // uN holds sL & ~sD, so sL & ~uN reduces to sL & sD. With sL = 1100 and sD = 1010, uN is 0100
    // and tJ is 1100 & 1011 = 1000.
    this.rF.tJ = this.rF.sL & ~ this.rF.uN;
    this.rF.tn = this.rF.tJ ^ this.rF.tn;
    this.rF.uP = this.rF.tb & ~ this.rF.tJ;
    this.rF.uP = this.rF.sL ^ this.rF.uP;
    this.rF.tf = this.rF.tJ ^ this.rF.tf;
    this.rF.uN = this.rF.tb & this.rF.uN;
    this.rF.uN = this.rF.sL ^ this.rF.uN;
    this.rF.uc = this.rF.th ^ this.rF.sD;
    this.rF.uX = this.rF.tb & ~ this.rF.sD;
    // sD ^ (tb & ~sD) equals sD | tb because the operands share no set bit.
    this.rF.uX = this.rF.sD ^ this.rF.uX;
    this.rF.tC = this.rF.sD | this.rF.sL;
    this.rF.tw = this.rF.tC ^ this.rF.tw;
    this.rF.vg = this.rF.tb & ~ this.rF.tC;
    this.rF.vg = this.rF.tx ^ this.rF.vg;
    this.rF.uk = this.rF.tC ^ this.rF.uk;
    this.rF.uf = this.rF.tC ^ this.rF.uf;
    this.rF.tC = this.rF.tb & ~ this.rF.sD;
    this.rF.tC = this.rF.sL ^ this.rF.tC;
    this.rF.tx = this.rF.ss & this.rF.vb;
    this.rF.tx = this.rF.rI & this.rF.tx;
    this.rF.tx = this.rF.tF ^ this.rF.tx;
    this.rF.uF = this.rF.tx ^ this.rF.uF;
    this.rF.ud = this.rF.uF ^ this.rF.ud;
    // tD accumulates ud, which was just built from uF after uF absorbed tx. The order matters
    // because ud and uF are both reassigned as scratch in the sw block right after.
    this.rF.tD = this.rF.ud ^ this.rF.tD;
    this.rF.vb = this.rF.ss & this.rF.vb;
    this.rF.vb = this.rF.uM ^ this.rF.vb;
    this.rF.vb = this.rF.vb | this.rF.rI;
    this.rF.vb = this.rF.cs ^ this.rF.vb;
    this.rF.uV = this.rF.vb ^ this.rF.uV;
    this.rF.uV = this.rF.ti | this.rF.uV;
    this.rF.uV = this.rF.tc ^ this.rF.uV;
    // uV ends with an XOR by sz while sz still holds the value the previous call left. sz is
    // rebuilt from itself and sH only afterwards.
    this.rF.uV = this.rF.uV ^ this.rF.sz;
    this.rF.tE = this.rF.tE & ~ this.rF.sH;
    this.rF.tE = this.rF.uD ^ this.rF.tE;
    this.rF.tE = this.rF.sP & ~ this.rF.tE;
    this.rF.tE = this.rF.tu ^ this.rF.tE;
    // sw accumulates tE and is combined with cl, sI, gl, up and ur below. sw is updated a second
    // time near the end, so the reads here use this first new value.
    this.rF.sw = this.rF.tE ^ this.rF.sw;
    this.rF.tE = this.rF.sw & this.rF.cl;
    // tE holds sw & cl at this point, so cl & ~tE equals cl & ~sw.
    this.rF.tu = this.rF.cl & ~ this.rF.tE;
    this.rF.sP = this.rF.sI & this.rF.tE;
    this.rF.sP = this.rF.tE ^ this.rF.sP;
    this.rF.uD = this.rF.sI & ~ this.rF.tE;
    this.rF.uD = this.rF.tE ^ this.rF.uD;
    this.rF.uD = this.rF.gl & this.rF.uD;
    this.rF.tc = this.rF.sI & ~ this.rF.tE;
    this.rF.tc = this.rF.tu ^ this.rF.tc;
    this.rF.tc = this.rF.gl & ~ this.rF.tc;
    this.rF.tu = this.rF.sI & ~ this.rF.tE;
    this.rF.vb = this.rF.sI & this.rF.tE;
    // tE becomes sI & ~(sw & cl), the same mask already stored in uD, tc and tu. It keeps that
    // value untouched until the uD ^ tE step that feeds tK.
    this.rF.tE = this.rF.sI & ~ this.rF.tE;
    this.rF.cs = this.rF.sw ^ this.rF.cl;
    this.rF.uM = this.rF.gl & ~ this.rF.cs;
    this.rF.uM = this.rF.sP ^ this.rF.uM;
    this.rF.uM = this.rF.up | this.rF.uM;
    this.rF.vb = this.rF.cs ^ this.rF.vb;
    this.rF.uD = this.rF.vb ^ this.rF.uD;
    this.rF.vb = this.rF.gl & ~ this.rF.cs;
    this.rF.sP = this.rF.sI & this.rF.cs;
    this.rF.sP = this.rF.cl ^ this.rF.sP;
    this.rF.tc = this.rF.sP ^ this.rF.tc;
    // sP is rebuilt from sI & cs because the previous sP was just consumed by tc. This time it is
    // XORed with sw instead of cl.
    this.rF.sP = this.rF.sI & this.rF.cs;
    this.rF.sP = this.rF.sw ^ this.rF.sP;
    this.rF.ud = this.rF.gl & ~ this.rF.sP;
    this.rF.ud = this.rF.sw ^ this.rF.ud;
    this.rF.ud = this.rF.ud & ~ this.rF.up;
    this.rF.uF = this.rF.gl & ~ this.rF.sP;
    this.rF.uF = this.rF.tu ^ this.rF.uF;
    this.rF.uF = this.rF.up | this.rF.uF;
    this.rF.uF = this.rF.uD ^ this.rF.uF;
    this.rF.uD = this.rF.sw | this.rF.cl;
    this.rF.tu = this.rF.sI & this.rF.uD;
    this.rF.tu = this.rF.cl ^ this.rF.tu;
    this.rF.tu = this.rF.gl | this.rF.tu;
    this.rF.tu = this.rF.sP ^ this.rF.tu;
    this.rF.uM = this.rF.tu ^ this.rF.uM;
    this.rF.tu = this.rF.ur & this.rF.uM;
    // tu keeps ur & uM and uM becomes uM | ur. Both are XORed with ud after the tK update.
    this.rF.uM = this.rF.uM | this.rF.ur;
    this.rF.sP = this.rF.sI & ~ this.rF.uD;
    this.rF.sP = this.rF.cs ^ this.rF.sP;
    this.rF.vb = this.rF.sP ^ this.rF.vb;
    this.rF.vb = this.rF.vb & ~ this.rF.up;
    this.rF.vb = this.rF.tc ^ this.rF.vb;
    this.rF.tc = this.rF.vb & ~ this.rF.ur;
    this.rF.tc = this.rF.uF ^ this.rF.tc;
    // tj accumulates tc. The following statements select between sD, sL and tb results with tj or
    // ~tj and combine them with tI to form tc, tC, sP, ua, uk, ts, uP and uN.
    this.rF.tj = this.rF.tc ^ this.rF.tj;
    this.rF.tc = this.rF.tj & ~ this.rF.tL;
    this.rF.tc = this.rF.ve ^ this.rF.tc;
    this.rF.tc = this.rF.tI | this.rF.tc;
    this.rF.tJ = this.rF.tj & ~ this.rF.tJ;
    this.rF.tJ = this.rF.ua ^ this.rF.tJ;
    this.rF.tM = this.rF.tM | this.rF.tj;
    this.rF.tM = this.rF.uP ^ this.rF.tM;
    this.rF.ua = this.rF.tj & this.rF.uf;
    this.rF.ua = this.rF.tn ^ this.rF.ua;
    this.rF.tC = this.rF.tj & this.rF.tC;
    this.rF.tC = this.rF.vg ^ this.rF.tC;
    this.rF.tC = this.rF.tI | this.rF.tC;
    this.rF.ve = this.rF.sL & ~ this.rF.tj;
    this.rF.ve = this.rF.uR ^ this.rF.ve;
    this.rF.sP = this.rF.tj & ~ this.rF.uf;
    this.rF.sP = this.rF.tL ^ this.rF.sP;
    this.rF.sP = this.rF.sP & ~ this.rF.tI;
    this.rF.sP = this.rF.ua ^ this.rF.sP;
    this.rF.ua = this.rF.tj & this.rF.uR;
    this.rF.ua = this.rF.uR ^ this.rF.ua;
    this.rF.ua = this.rF.tI | this.rF.ua;
    this.rF.ua = this.rF.tJ ^ this.rF.ua;
    this.rF.uk = this.rF.tj & ~ this.rF.uk;
    this.rF.uk = this.rF.sD ^ this.rF.uk;
    this.rF.uk = this.rF.uk & ~ this.rF.tI;
    this.rF.uk = this.rF.tM ^ this.rF.uk;
    this.rF.ts = this.rF.tj & this.rF.ts;
    this.rF.ts = this.rF.uP ^ this.rF.ts;
    this.rF.ts = this.rF.ts & ~ this.rF.tI;
    this.rF.uP = this.rF.tw | this.rF.tj;
    this.rF.uP = this.rF.uf ^ this.rF.uP;
    this.rF.uP = this.rF.uP & ~ this.rF.tI;
    this.rF.uP = this.rF.ve ^ this.rF.uP;
    this.rF.tw = this.rF.tj & ~ this.rF.tw;
    this.rF.tw = this.rF.uX ^ this.rF.tw;
    this.rF.ts = this.rF.tw ^ this.rF.ts;
    this.rF.tv = this.rF.tj & ~ this.rF.tv;
    this.rF.tv = this.rF.to ^ this.rF.tv;
    this.rF.tc = this.rF.tv ^ this.rF.tc;
    this.rF.uX = this.rF.tj & this.rF.uX;
    this.rF.uX = this.rF.vg ^ this.rF.uX;
    this.rF.tC = this.rF.uX ^ this.rF.tC;
    // uN & ~tj keeps the bits of uN where tj is clear. With uN = 1100 and tj = 1010 the result is
    // 0100 before tn is XORed in.
    this.rF.uN = this.rF.uN & ~ this.rF.tj;
    this.rF.uN = this.rF.tn ^ this.rF.uN;
    this.rF.uN = this.rF.tI | this.rF.uN;
    this.rF.tf = this.rF.tj & ~ this.rF.tf;
    this.rF.tf = this.rF.tB ^ this.rF.tf;
    this.rF.uN = this.rF.tf ^ this.rF.uN;
    this.rF.vb = this.rF.ur & ~ this.rF.vb;
    this.rF.vb = this.rF.uF ^ this.rF.vb;
    this.rF.sZ = this.rF.vb ^ this.rF.sZ;
    // tE still holds sI & ~(sw & cl) from the sw block, and uD holds sw | cl, so tK absorbs their
    // XOR.
    this.rF.tE = this.rF.uD ^ this.rF.tE;
    this.rF.tK = this.rF.tE ^ this.rF.tK;
    this.rF.ud = this.rF.tK ^ this.rF.ud;
    this.rF.uM = this.rF.ud ^ this.rF.uM;
    this.rF.sV = this.rF.uM ^ this.rF.sV;
    this.rF.tu = this.rF.ud ^ this.rF.tu;
    // tu is XORed with sH, which still holds the value the previous call left. sH is overwritten
    // only after the td update.
    this.rF.tu = this.rF.tu ^ this.rF.sH;
    this.rF.ud = this.rF.sv & this.rF.tu;
    this.rF.ud = this.rF.tu ^ this.rF.ud;
    this.rF.uM = this.rF.sv & this.rF.tu;
    this.rF.tK = this.rF.sv & ~ this.rF.tu;
    this.rF.sz = this.rF.sz | this.rF.sH;
    // sH ^ (sz | sH) reduces to sz & ~sH. With sz = 0110 and sH = 0011 the OR is 0111 and the XOR
    // leaves 0100.
    this.rF.sz = this.rF.sH ^ this.rF.sz;
    this.rF.ux = this.rF.sz ^ this.rF.ux;
    this.rF.ux = this.rF.ux & ~ this.rF.ck;
    this.rF.ux = this.rF.va ^ this.rF.ux;
    this.rF.ux = this.rF.ux & ~ this.rF.cy;
    this.rF.ux = this.rF.uA ^ this.rF.ux;
    // sO accumulates ux. The statements that follow AND fields such as uq, uE, z, sW, tO and uI
    // with sO or ~sO, then mask the results with ur.
    this.rF.sO = this.rF.ux ^ this.rF.sO;
    this.rF.st = this.rF.st & ~ this.rF.sO;
    this.rF.st = this.rF.ur & ~ this.rF.st;
    this.rF.ux = this.rF.sO & this.rF.uq;
    this.rF.ux = this.rF.ty ^ this.rF.ux;
    this.rF.st = this.rF.ux ^ this.rF.st;
    this.rF.uE = this.rF.sO & this.rF.uE;
    this.rF.uE = this.rF.ue ^ this.rF.uE;
    this.rF.uE = this.rF.ur & this.rF.uE;
    this.rF.ux = this.rF.sO & ~ this.rF.z;
    this.rF.ux = this.rF.am ^ this.rF.ux;
    this.rF.ux = this.rF.ur & ~ this.rF.ux;
    this.rF.am = this.rF.sO & ~ this.rF.sW;
    this.rF.am = this.rF.uv ^ this.rF.am;
    this.rF.tO = this.rF.sO & ~ this.rF.tO;
    this.rF.tO = this.rF.uJ ^ this.rF.tO;
    this.rF.uI = this.rF.sO & ~ this.rF.uI;
    this.rF.uI = this.rF.uO ^ this.rF.uI;
    this.rF.uI = this.rF.ur & ~ this.rF.uI;
    this.rF.uq = this.rF.uq | this.rF.sO;
    this.rF.uq = this.rF.sW ^ this.rF.uq;
    this.rF.ux = this.rF.uq ^ this.rF.ux;
    this.rF.ux = this.rF.ux & ~ this.rF.sG;
    this.rF.ux = this.rF.st ^ this.rF.ux;
    // td accumulates ux, and the following masks combine td with tu and sv. td was read as a mask
    // earlier in this call, so those earlier steps used its previous value.
    this.rF.td = this.rF.ux ^ this.rF.td;
    this.rF.ux = this.rF.sv & this.rF.td;
    this.rF.st = this.rF.td & ~ this.rF.tu;
    this.rF.uq = this.rF.st ^ this.rF.sv;
    this.rF.st = this.rF.sv & this.rF.st;
    this.rF.uO = this.rF.tu & ~ this.rF.td;
    this.rF.tK = this.rF.uO ^ this.rF.tK;
    this.rF.uJ = this.rF.sv & this.rF.uO;
    this.rF.uJ = this.rF.uO ^ this.rF.uJ;
    this.rF.uM = this.rF.td ^ this.rF.uM;
    this.rF.ty = this.rF.td | this.rF.tu;
    // ty is td | tu, so ty & ~tu reduces to td & ~tu.
    this.rF.uA = this.rF.ty & ~ this.rF.tu;
    this.rF.va = this.rF.sv & ~ this.rF.uA;
    this.rF.sH = this.rF.sv & ~ this.rF.ty;
    // sH is overwritten here for the first time in this call, as ty ^ (sv & ~ty), which equals ty
    // | sv. This is the value the next call reads for uG, uW, tE, tu and sz.
    this.rF.sH = this.rF.ty ^ this.rF.sH;
    this.rF.tE = this.rF.td & this.rF.tu;
    this.rF.uD = this.rF.sv & ~ this.rF.tE;
    this.rF.vb = this.rF.sv & this.rF.tE;
    this.rF.vb = this.rF.tE ^ this.rF.vb;
    this.rF.uF = this.rF.tu & ~ this.rF.tE;
    this.rF.uD = this.rF.uF ^ this.rF.uD;
    this.rF.tf = this.rF.sv & ~ this.rF.uF;
    this.rF.tf = this.rF.uO ^ this.rF.tf;
    this.rF.tB = this.rF.sv & ~ this.rF.uF;
    this.rF.tB = this.rF.ty ^ this.rF.tB;
    this.rF.uF = this.rF.sv & ~ this.rF.uF;
    this.rF.uF = this.rF.uV & ~ this.rF.uF;
    this.rF.tn = this.rF.sv & this.rF.tE;
    this.rF.tn = this.rF.ty ^ this.rF.tn;
    this.rF.uX = this.rF.td ^ this.rF.tu;
    this.rF.vg = this.rF.sv & this.rF.td;
    this.rF.vg = this.rF.uO ^ this.rF.vg;
    this.rF.z = this.rF.z | this.rF.sO;
    this.rF.z = this.rF.uK ^ this.rF.z;
    this.rF.uI = this.rF.z ^ this.rF.uI;
    this.rF.tp = this.rF.tp & ~ this.rF.sO;
    this.rF.tp = this.rF.ur & ~ this.rF.tp;
    this.rF.tp = this.rF.tO ^ this.rF.tp;
    this.rF.tG = this.rF.sO | this.rF.tG;
    this.rF.tG = this.rF.uv ^ this.rF.tG;
    this.rF.uE = this.rF.tG ^ this.rF.uE;
    this.rF.uE = this.rF.uE & ~ this.rF.sG;
    this.rF.uE = this.rF.uI ^ this.rF.uE;
    // sr accumulates uE. Up to the cl update, most statements mask earlier sJ, sB and th results
    // with sr or ~sr, gate them with sZ or sR, and combine them with go.
    this.rF.sr = this.rF.uE ^ this.rF.sr;
    this.rF.uE = this.rF.th & ~ this.rF.sr;
    this.rF.uE = this.rF.uh ^ this.rF.uE;
    this.rF.uE = this.rF.uE & ~ this.rF.go;
    this.rF.uI = this.rF.sA & ~ this.rF.sr;
    this.rF.uI = this.rF.go | this.rF.uI;
    this.rF.te = this.rF.te | this.rF.sr;
    this.rF.te = this.rF.tt ^ this.rF.te;
    this.rF.te = this.rF.sZ & this.rF.te;
    this.rF.tT = this.rF.tT & ~ this.rF.sr;
    this.rF.tT = this.rF.tA ^ this.rF.tT;
    this.rF.tA = this.rF.sr & ~ this.rF.sA;
    this.rF.tA = this.rF.sA ^ this.rF.tA;
    this.rF.tA = this.rF.go | this.rF.tA;
    this.rF.uu = this.rF.uu & ~ this.rF.sr;
    this.rF.uu = this.rF.sJ ^ this.rF.uu;
    this.rF.uu = this.rF.uu & this.rF.sZ;
    this.rF.uj = this.rF.uj | this.rF.sr;
    this.rF.uj = this.rF.sJ ^ this.rF.uj;
    this.rF.uj = this.rF.sZ & ~ this.rF.uj;
    this.rF.uj = this.rF.tT ^ this.rF.uj;
    this.rF.uj = this.rF.sR & this.rF.uj;
    this.rF.tT = this.rF.ul & ~ this.rF.sr;
    this.rF.tT = this.rF.tT & this.rF.sZ;
    this.rF.uL = this.rF.sr | this.rF.uL;
    this.rF.uL = this.rF.uG ^ this.rF.uL;
    this.rF.uG = this.rF.sr & ~ this.rF.sD;
    this.rF.uG = this.rF.go | this.rF.uG;
    this.rF.tV = this.rF.sr & this.rF.tV;
    this.rF.tV = this.rF.sJ ^ this.rF.tV;
    this.rF.tV = this.rF.sZ & ~ this.rF.tV;
    this.rF.tt = this.rF.ul & ~ this.rF.sr;
    this.rF.tt = this.rF.tl ^ this.rF.tt;
    this.rF.tt = this.rF.sZ & ~ this.rF.tt;
    this.rF.tt = this.rF.uL ^ this.rF.tt;
    this.rF.uS = this.rF.sr & this.rF.uS;
    this.rF.uS = this.rF.uS & this.rF.sZ;
    this.rF.uL = this.rF.tW & ~ this.rF.sr;
    this.rF.uL = this.rF.uL & ~ this.rF.go;
    this.rF.tN = this.rF.tN & ~ this.rF.sr;
    this.rF.tT = this.rF.tN ^ this.rF.tT;
    this.rF.tT = this.rF.sR & ~ this.rF.tT;
    this.rF.tT = this.rF.tt ^ this.rF.tT;
    // ct accumulates tT. Every read of ct in the y block came earlier, so those steps used the
    // previous call's ct, while the later gk split reads this new one.
    this.rF.ct = this.rF.tT ^ this.rF.ct;
    this.rF.tq = this.rF.tq | this.rF.sr;
    this.rF.tq = this.rF.uW ^ this.rF.tq;
    this.rF.te = this.rF.tq ^ this.rF.te;
    this.rF.uj = this.rF.te ^ this.rF.uj;
    // ss is updated the same way from uj. Its earlier reads in the y and sE steps saw the previous
    // value.
    this.rF.ss = this.rF.uj ^ this.rF.ss;
    this.rF.ut = this.rF.sr & ~ this.rF.ut;
    this.rF.ut = this.rF.sJ ^ this.rF.ut;
    this.rF.uS = this.rF.ut ^ this.rF.uS;
    this.rF.uS = this.rF.sR & this.rF.uS;
    this.rF.ul = this.rF.sr | this.rF.ul;
    this.rF.ul = this.rF.ug ^ this.rF.ul;
    this.rF.ul = this.rF.sZ & ~ this.rF.ul;
    this.rF.ul = this.rF.uz ^ this.rF.ul;
    this.rF.ul = this.rF.sR & ~ this.rF.ul;
    this.rF.um = this.rF.sr & this.rF.um;
    this.rF.um = this.rF.tX ^ this.rF.um;
    this.rF.tV = this.rF.um ^ this.rF.tV;
    this.rF.uS = this.rF.tV ^ this.rF.uS;
    // w accumulates uS and is not read anywhere in a, so this update is its only role here.
    this.rF.w = this.rF.uS ^ this.rF.w;
    this.rF.tX = this.rF.tX ^ this.rF.sr;
    this.rF.uu = this.rF.tX ^ this.rF.uu;
    this.rF.ul = this.rF.uu ^ this.rF.ul;
    // cl accumulates ul. The sw block above read the previous cl, and the second sw update near
    // the end, with its masks, reads this new one.
    this.rF.cl = this.rF.ul ^ this.rF.cl;
    this.rF.su = this.rF.sO & this.rF.su;
    this.rF.su = this.rF.sW ^ this.rF.su;
    this.rF.su = this.rF.ur & this.rF.su;
    this.rF.su = this.rF.am ^ this.rF.su;
    this.rF.uH = this.rF.sO & ~ this.rF.uH;
    this.rF.uH = this.rF.uy ^ this.rF.uH;
    this.rF.uH = this.rF.ur & this.rF.uH;
    this.rF.uZ = this.rF.sO & ~ this.rF.uZ;
    this.rF.uZ = this.rF.uK ^ this.rF.uZ;
    this.rF.uH = this.rF.uZ ^ this.rF.uH;
    this.rF.uH = this.rF.uH | this.rF.sG;
    this.rF.uH = this.rF.su ^ this.rF.uH;
    // sT accumulates uH and then gates the tj-block results: tc and ts are ANDed with sT, and tC
    // and uP with ~sT, before each is XORed with a partner and folded into tc, cw, ur and gk.
    this.rF.sT = this.rF.uH ^ this.rF.sT;
    this.rF.tc = this.rF.sT & this.rF.tc;
    this.rF.tc = this.rF.sP ^ this.rF.tc;
    this.rF.tc = this.rF.tc ^ this.rF.tg;
    this.rF.tC = this.rF.sT & ~ this.rF.tC;
    this.rF.tC = this.rF.ua ^ this.rF.tC;
    this.rF.cw = this.rF.tC ^ this.rF.cw;
    this.rF.ts = this.rF.sT & this.rF.ts;
    this.rF.ts = this.rF.uk ^ this.rF.ts;
    // ur is reassigned here. Every earlier ur read in this call, including those in the sw and sO
    // blocks, used the previous value.
    this.rF.ur = this.rF.ts ^ this.rF.ur;
    this.rF.uP = this.rF.sT & ~ this.rF.uP;
    this.rF.uP = this.rF.uN ^ this.rF.uP;
    this.rF.gk = this.rF.uP ^ this.rF.gk;
    this.rF.un = this.rF.sO & this.rF.un;
    this.rF.un = this.rF.ue ^ this.rF.un;
    this.rF.un = this.rF.sG | this.rF.un;
    this.rF.un = this.rF.tp ^ this.rF.un;
    this.rF.sx = this.rF.un ^ this.rF.sx;
    this.rF.un = this.rF.tD & ~ this.rF.sx;
    this.rF.tp = this.rF.tD & this.rF.sx;
    // tp is sx ^ (tD & sx), which equals sx & ~tD, before sB is ORed in. un keeps tD & ~sx for the
    // un and ub steps after the f update.
    this.rF.tp = this.rF.sx ^ this.rF.tp;
    this.rF.tp = this.rF.sB | this.rF.tp;
    this.rF.gm = this.rF.sz ^ this.rF.gm;
    this.rF.sz = this.rF.gm & ~ this.rF.ck;
    // gm ^ (gm & ~ck) reduces to gm & ck, so only bits set in both survive before the OR with cy.
    this.rF.sz = this.rF.gm ^ this.rF.sz;
    this.rF.sz = this.rF.cy | this.rF.sz;
    this.rF.sz = this.rF.ub ^ this.rF.sz;
    this.rF.sQ = this.rF.sz ^ this.rF.sQ;
    this.rF.sz = this.rF.sQ & ~ this.rF.cu;
    this.rF.ub = this.rF.up | this.rF.sQ;
    // cy is reassigned here as up ^ sQ, the first of several reassignments in a. The last one,
    // after the ui update, is the value the next call ORs into uh.
    this.rF.cy = this.rF.up ^ this.rF.sQ;
    this.rF.gm = this.rF.cu | this.rF.cy;
    this.rF.gm = this.rF.cy ^ this.rF.gm;
    this.rF.gm = this.rF.gm & ~ this.rF.tg;
    this.rF.gm = this.rF.sY & ~ this.rF.gm;
    this.rF.ue = this.rF.cu | this.rF.cy;
    this.rF.uP = this.rF.sQ & ~ this.rF.up;
    this.rF.uN = this.rF.uP & ~ this.rF.cu;
    this.rF.uN = this.rF.ub ^ this.rF.uN;
    this.rF.uN = this.rF.tg & ~ this.rF.uN;
    this.rF.uN = this.rF.sz ^ this.rF.uN;
    this.rF.uN = this.rF.sY & ~ this.rF.uN;
    this.rF.sz = this.rF.uP & ~ this.rF.cu;
    this.rF.sz = this.rF.uP ^ this.rF.sz;
    this.rF.sz = this.rF.sz & this.rF.tg;
    this.rF.ts = this.rF.up & ~ this.rF.sQ;
    this.rF.uk = this.rF.ts ^ this.rF.cu;
    this.rF.tC = this.rF.cu | this.rF.ts;
    this.rF.tC = this.rF.up ^ this.rF.tC;
    this.rF.uY = this.rF.tC ^ this.rF.uY;
    this.rF.uY = this.rF.sY & ~ this.rF.uY;
    this.rF.tC = this.rF.cu | this.rF.ts;
    this.rF.tC = this.rF.uP ^ this.rF.tC;
    this.rF.uP = this.rF.sQ | this.rF.ts;
    this.rF.ua = this.rF.uP & ~ this.rF.cu;
    this.rF.ua = this.rF.sQ ^ this.rF.ua;
    this.rF.ua = this.rF.tg & ~ this.rF.ua;
    this.rF.ua = this.rF.uk ^ this.rF.ua;
    this.rF.uN = this.rF.ua ^ this.rF.uN;
    this.rF.ue = this.rF.uP ^ this.rF.ue;
    this.rF.uP = this.rF.tg | this.rF.ue;
    this.rF.uP = this.rF.uk ^ this.rF.uP;
    this.rF.gm = this.rF.uP ^ this.rF.gm;
    this.rF.uP = this.rF.ts & ~ this.rF.cu;
    this.rF.uP = this.rF.ts ^ this.rF.uP;
    this.rF.tR = this.rF.uP ^ this.rF.tR;
    this.rF.tR = this.rF.sY & this.rF.tR;
    this.rF.tR = this.rF.sz ^ this.rF.tR;
    this.rF.tR = this.rF.sI | this.rF.tR;
    this.rF.sz = this.rF.cu | this.rF.ts;
    this.rF.sz = this.rF.tg | this.rF.sz;
    this.rF.sz = this.rF.cu ^ this.rF.sz;
    this.rF.sz = this.rF.sY & this.rF.sz;
    this.rF.uP = this.rF.cu | this.rF.ts;
    this.rF.uP = this.rF.ub ^ this.rF.uP;
    this.rF.vc = this.rF.uP ^ this.rF.vc;
    this.rF.uY = this.rF.vc ^ this.rF.uY;
    this.rF.uY = this.rF.uY & ~ this.rF.sI;
    this.rF.uY = this.rF.gm ^ this.rF.uY;
    // f accumulates uY. With sx, sX, uo, uV, tD, sB and sJ it drives nearly every remaining step.
    // Most fields written here are scratch, each formed from f and one of those and consumed
    // within a few statements.
    this.rF.f = this.rF.uY ^ this.rF.f;
    this.rF.uY = this.rF.f ^ this.rF.sx;
    this.rF.gm = this.rF.tD & ~ this.rF.uY;
    this.rF.gm = this.rF.sB | this.rF.gm;
    this.rF.vc = this.rF.tD & this.rF.uY;
    this.rF.ub = this.rF.tD & ~ this.rF.uY;
    this.rF.uk = this.rF.tD & ~ this.rF.f;
    this.rF.ua = this.rF.f ^ this.rF.uo;
    this.rF.ua = this.rF.uV | this.rF.ua;
    this.rF.sP = this.rF.sX ^ this.rF.f;
    this.rF.uH = this.rF.sP & ~ this.rF.uV;
    this.rF.su = this.rF.sP ^ this.rF.uo;
    this.rF.uZ = this.rF.f & ~ this.rF.sx;
    this.rF.uZ = this.rF.tD & this.rF.uZ;
    this.rF.uK = this.rF.sX & this.rF.f;
    this.rF.uy = this.rF.uo & this.rF.uK;
    this.rF.uy = this.rF.uK ^ this.rF.uy;
    this.rF.uy = this.rF.uV | this.rF.uy;
    this.rF.am = this.rF.f & ~ this.rF.uK;
    this.rF.ul = this.rF.uo & ~ this.rF.am;
    this.rF.ul = this.rF.sP ^ this.rF.ul;
    this.rF.uu = this.rF.am ^ this.rF.uo;
    this.rF.tX = this.rF.uV & ~ this.rF.uu;
    this.rF.uu = this.rF.uu ^ this.rF.uV;
    this.rF.uS = this.rF.uK ^ this.rF.uo;
    this.rF.tV = this.rF.uo & this.rF.uK;
    this.rF.tV = this.rF.tV & ~ this.rF.uV;
    this.rF.um = this.rF.uo & ~ this.rF.uK;
    this.rF.uz = this.rF.uo & ~ this.rF.f;
    this.rF.uz = this.rF.sP ^ this.rF.uz;
    this.rF.uz = this.rF.uz & this.rF.uV;
    this.rF.sP = this.rF.f & this.rF.sx;
    this.rF.ug = this.rF.tD & ~ this.rF.sP;
    this.rF.ug = this.rF.sP ^ this.rF.ug;
    this.rF.uk = this.rF.sP ^ this.rF.uk;
    this.rF.uk = this.rF.uk & ~ this.rF.sB;
    this.rF.ub = this.rF.sP ^ this.rF.ub;
    this.rF.ub = this.rF.sB | this.rF.ub;
    this.rF.vc = this.rF.sP ^ this.rF.vc;
    this.rF.ut = this.rF.sB & ~ this.rF.vc;
    this.rF.ut = this.rF.ug ^ this.rF.ut;
    this.rF.ut = this.rF.ut & ~ this.rF.sJ;
    this.rF.vc = this.rF.sB & this.rF.vc;
    this.rF.sP = this.rF.sP & ~ this.rF.sB;
    this.rF.uj = this.rF.tD & this.rF.f;
    this.rF.uj = this.rF.uY ^ this.rF.uj;
    this.rF.uk = this.rF.uj ^ this.rF.uk;
    this.rF.ut = this.rF.uk ^ this.rF.ut;
    this.rF.uk = this.rF.f & ~ this.rF.sX;
    this.rF.uj = this.rF.uk & this.rF.uV;
    this.rF.uj = this.rF.su ^ this.rF.uj;
    this.rF.su = this.rF.uo & this.rF.uk;
    this.rF.uH = this.rF.uk ^ this.rF.uH;
    this.rF.uH = this.rF.uH & this.rF.tu;
    this.rF.um = this.rF.uk ^ this.rF.um;
    this.rF.um = this.rF.um & this.rF.uV;
    this.rF.uk = this.rF.uo & this.rF.f;
    this.rF.uk = this.rF.am ^ this.rF.uk;
    this.rF.uY = this.rF.uo & this.rF.f;
    this.rF.uY = this.rF.uK ^ this.rF.uY;
    this.rF.uz = this.rF.uY ^ this.rF.uz;
    this.rF.uz = this.rF.tu & ~ this.rF.uz;
    this.rF.uY = this.rF.f | this.rF.sx;
    this.rF.uZ = this.rF.uY ^ this.rF.uZ;
    this.rF.gm = this.rF.uZ ^ this.rF.gm;
    // uY holds f | sx, so uY & ~sx reduces to f & ~sx before the mask by ~tD.
    this.rF.uZ = this.rF.uY & ~ this.rF.sx;
    this.rF.uZ = this.rF.tD & ~ this.rF.uZ;
    this.rF.te = this.rF.sB | this.rF.uY;
    this.rF.te = this.rF.ug ^ this.rF.te;
    this.rF.te = this.rF.te & ~ this.rF.sJ;
    this.rF.uY = this.rF.tD & this.rF.uY;
    this.rF.vc = this.rF.uY ^ this.rF.vc;
    this.rF.vc = this.rF.vc | this.rF.sJ;
    this.rF.sP = this.rF.uY ^ this.rF.sP;
    this.rF.sP = this.rF.sP & ~ this.rF.sJ;
    this.rF.sP = this.rF.gm ^ this.rF.sP;
    this.rF.gm = this.rF.sP & ~ this.rF.uo;
    this.rF.sP = this.rF.uo & ~ this.rF.sP;
    this.rF.uY = this.rF.sX | this.rF.f;
    // uY is sX | f, so uY & ~f reduces to sX & ~f. ug keeps that value for the tS, uk, tq, uW and
    // su steps.
    this.rF.ug = this.rF.uY & ~ this.rF.f;
    this.rF.tS = this.rF.ug ^ this.rF.tS;
    this.rF.tS = this.rF.uV & ~ this.rF.tS;
    this.rF.tS = this.rF.uk ^ this.rF.tS;
    this.rF.tS = this.rF.tu & ~ this.rF.tS;
    this.rF.uk = this.rF.uo & ~ this.rF.ug;
    this.rF.uk = this.rF.uK ^ this.rF.uk;
    this.rF.uk = this.rF.uV & ~ this.rF.uk;
    this.rF.tq = this.rF.uV & ~ this.rF.ug;
    this.rF.uW = this.rF.tu & ~ this.rF.ug;
    this.rF.uW = this.rF.uu ^ this.rF.uW;
    this.rF.su = this.rF.uY ^ this.rF.su;
    this.rF.tq = this.rF.su ^ this.rF.tq;
    this.rF.su = this.rF.uo & this.rF.uY;
    this.rF.su = this.rF.ug ^ this.rF.su;
    this.rF.uk = this.rF.su ^ this.rF.uk;
    this.rF.tS = this.rF.uk ^ this.rF.tS;
    this.rF.uk = this.rF.uo & this.rF.uY;
    this.rF.uk = this.rF.f ^ this.rF.uk;
    this.rF.um = this.rF.uk ^ this.rF.um;
    this.rF.uH = this.rF.um ^ this.rF.uH;
    this.rF.uH = this.rF.sF & ~ this.rF.uH;
    this.rF.uH = this.rF.uW ^ this.rF.uH;
    // sw is updated a second time. cl now holds its new value, and the next statements store sw &
    // ~cl in both uH and ug and cl & ~sw in both um and uu. None of these, nor uW or su, is read
    // again in this call.
    this.rF.sw = this.rF.uH ^ this.rF.sw;
    this.rF.uH = this.rF.cl & this.rF.sw;
    this.rF.uH = this.rF.sw & ~ this.rF.uH;
    this.rF.uW = this.rF.cl | this.rF.sw;
    this.rF.um = this.rF.uW & ~ this.rF.sw;
    this.rF.su = this.rF.cl ^ this.rF.sw;
    this.rF.ug = this.rF.sw & ~ this.rF.cl;
    this.rF.uu = this.rF.cl & ~ this.rF.sw;
    this.rF.ua = this.rF.uk ^ this.rF.ua;
    this.rF.uz = this.rF.ua ^ this.rF.uz;
    this.rF.uz = this.rF.sF & ~ this.rF.uz;
    this.rF.uz = this.rF.tS ^ this.rF.uz;
    // uz is XORed with cu, which is never written in a, and then splits on tc: tS keeps uz & ~tc
    // and ua keeps uz & tc.
    this.rF.uz = this.rF.uz ^ this.rF.cu;
    this.rF.tS = this.rF.uz & ~ this.rF.tc;
    this.rF.ua = this.rF.uz & this.rF.tc;
    this.rF.uY = this.rF.uo & this.rF.uY;
    this.rF.uY = this.rF.sX ^ this.rF.uY;
    this.rF.tV = this.rF.uY ^ this.rF.tV;
    this.rF.tV = this.rF.tu & ~ this.rF.tV;
    this.rF.tV = this.rF.uj ^ this.rF.tV;
    this.rF.uj = this.rF.sX & ~ this.rF.f;
    this.rF.uj = this.rF.uo & this.rF.uj;
    this.rF.uj = this.rF.f ^ this.rF.uj;
    this.rF.uj = this.rF.uV & this.rF.uj;
    this.rF.uj = this.rF.ul ^ this.rF.uj;
    this.rF.uj = this.rF.tu & this.rF.uj;
    this.rF.uj = this.rF.tq ^ this.rF.uj;
    this.rF.tq = this.rF.sx & ~ this.rF.f;
    this.rF.un = this.rF.tq ^ this.rF.un;
    this.rF.ub = this.rF.un ^ this.rF.ub;
    this.rF.te = this.rF.ub ^ this.rF.te;
    this.rF.ub = this.rF.te | this.rF.uo;
    this.rF.ub = this.rF.ut ^ this.rF.ub;
    this.rF.ub = this.rF.ub ^ this.rF.sY;
    this.rF.un = this.rF.tc & ~ this.rF.ub;
    this.rF.te = this.rF.uo & this.rF.te;
    this.rF.te = this.rF.ut ^ this.rF.te;
    // ti accumulates te. ti was used earlier as a mask for tT, uu, uw, tF, ud, tv and uV, so all
    // of those saw the previous call's ti.
    this.rF.ti = this.rF.te ^ this.rF.ti;
    this.rF.uZ = this.rF.tq ^ this.rF.uZ;
    this.rF.tp = this.rF.uZ ^ this.rF.tp;
    this.rF.vc = this.rF.tp ^ this.rF.vc;
    this.rF.sP = this.rF.vc ^ this.rF.sP;
    // sG accumulates sP, and the next statements split gk on sG: tp keeps gk & sG, while sP, uZ
    // and tq keep gk & ~sG, and sP is then further masked by ct.
    this.rF.sG = this.rF.sP ^ this.rF.sG;
    this.rF.sP = this.rF.gk & ~ this.rF.sG;
    this.rF.sP = this.rF.sP & this.rF.ct;
    this.rF.tp = this.rF.gk & this.rF.sG;
    this.rF.uZ = this.rF.gk & ~ this.rF.sG;
    this.rF.tq = this.rF.gk & ~ this.rF.sG;
    this.rF.gm = this.rF.vc ^ this.rF.gm;
    // uQ is reassigned from gm only after all its uses as a mask in the y block, so the next call
    // reads this value there.
    this.rF.uQ = this.rF.gm ^ this.rF.uQ;
    this.rF.gm = this.rF.uo & ~ this.rF.f;
    this.rF.gm = this.rF.uK ^ this.rF.gm;
    this.rF.gm = this.rF.uV & ~ this.rF.gm;
    this.rF.gm = this.rF.uS ^ this.rF.gm;
    this.rF.gm = this.rF.tu & ~ this.rF.gm;
    this.rF.gm = this.rF.uy ^ this.rF.gm;
    this.rF.gm = this.rF.sF & this.rF.gm;
    this.rF.gm = this.rF.tV ^ this.rF.gm;
    // uC accumulates gm, and gm is reused at once to hold uQ | uC from the two values just
    // updated.
    this.rF.uC = this.rF.gm ^ this.rF.uC;
    this.rF.gm = this.rF.uQ | this.rF.uC;
    this.rF.tV = this.rF.uo & ~ this.rF.f;
    this.rF.tV = this.rF.am ^ this.rF.tV;
    this.rF.tX = this.rF.tV ^ this.rF.tX;
    this.rF.tX = this.rF.tu & ~ this.rF.tX;
    this.rF.tX = this.rF.uY ^ this.rF.tX;
    this.rF.tX = this.rF.sF & ~ this.rF.tX;
    this.rF.tX = this.rF.uj ^ this.rF.tX;
    // sS accumulates tX a second time. The first update came at the start of a, so sS changes
    // twice per call.
    this.rF.sS = this.rF.tX ^ this.rF.sS;
    this.rF.uP = this.rF.sY & this.rF.uP;
    this.rF.ts = this.rF.cu | this.rF.ts;
    this.rF.ts = this.rF.cy ^ this.rF.ts;
    this.rF.cy = this.rF.tg & this.rF.ts;
    this.rF.cy = this.rF.ue ^ this.rF.cy;
    this.rF.uP = this.rF.cy ^ this.rF.uP;
    this.rF.uP = this.rF.uP | this.rF.sI;
    this.rF.uP = this.rF.uN ^ this.rF.uP;
    // ui accumulates uP and, with tP, tI, uB and bz, drives the final group that ends in vd. uB is
    // never written in a, so it acts as a fixed mask throughout.
    this.rF.ui = this.rF.uP ^ this.rF.ui;
    this.rF.uP = this.rF.ui & ~ this.rF.tP;
    this.rF.uN = this.rF.tI | this.rF.uP;
    // uP is ui & ~tP, so ui & ~uP reduces to ui & tP. With ui = 1110 and tP = 0110, uP is 1000 and
    // cy becomes 1110 & 0111 = 0110. This is cy's last assignment in a, so the next call reads it
    // when forming uh.
    this.rF.cy = this.rF.ui & ~ this.rF.uP;
    this.rF.ue = this.rF.tI | this.rF.cy;
    this.rF.tX = this.rF.tI | this.rF.cy;
    this.rF.tX = this.rF.uP ^ this.rF.tX;
    this.rF.uj = this.rF.uB & ~ this.rF.tX;
    this.rF.tU = this.rF.uP ^ this.rF.tU;
    this.rF.uP = this.rF.tU & this.rF.uB;
    this.rF.uY = this.rF.ui & ~ this.rF.tI;
    this.rF.uY = this.rF.tP ^ this.rF.uY;
    this.rF.tV = this.rF.tP ^ this.rF.ui;
    this.rF.tz = this.rF.tV ^ this.rF.tz;
    this.rF.am = this.rF.tz & ~ this.rF.uB;
    this.rF.am = this.rF.us ^ this.rF.am;
    this.rF.am = this.rF.am & ~ this.rF.bz;
    this.rF.tV = this.rF.tI | this.rF.tV;
    this.rF.uj = this.rF.tV ^ this.rF.uj;
    this.rF.us = this.rF.ui | this.rF.tP;
    this.rF.uy = this.rF.tP & ~ this.rF.ui;
    this.rF.uS = this.rF.uy & this.rF.uB;
    this.rF.uS = this.rF.tP ^ this.rF.uS;
    this.rF.uS = this.rF.uS & ~ this.rF.bz;
    this.rF.uK = this.rF.uy & ~ this.rF.tI;
    this.rF.uK = this.rF.uB & ~ this.rF.uK;
    this.rF.uK = this.rF.tz ^ this.rF.uK;
    // sU was left after the tI step as bz | (us ^ (uB & tQ)) and has not been written since, so uK
    // is XORed onto that value.
    this.rF.sU = this.rF.uK ^ this.rF.sU;
    this.rF.tZ = this.rF.uy ^ this.rF.tZ;
    this.rF.tZ = this.rF.uB & ~ this.rF.tZ;
    this.rF.tZ = this.rF.tm ^ this.rF.tZ;
    this.rF.tZ = this.rF.tZ & ~ this.rF.bz;
    this.rF.ue = this.rF.uy ^ this.rF.ue;
    this.rF.tm = this.rF.tI | this.rF.uy;
    this.rF.tm = this.rF.us ^ this.rF.tm;
    this.rF.tm = this.rF.tm & this.rF.uB;
    this.rF.tm = this.rF.tX ^ this.rF.tm;
    this.rF.am = this.rF.tm ^ this.rF.am;
    // am is masked by ~tj and left as is. tj keeps the value set in the tj block, since it is not
    // written again.
    this.rF.am = this.rF.am & ~ this.rF.tj;
    this.rF.tm = this.rF.tI | this.rF.uy;
    this.rF.tm = this.rF.uB & ~ this.rF.tm;
    this.rF.tm = this.rF.ue ^ this.rF.tm;
    this.rF.uy = this.rF.ui | this.rF.uy;
    this.rF.vd = this.rF.uy ^ this.rF.vd;
    this.rF.vd = this.rF.vd & ~ this.rF.uB;
    this.rF.vd = this.rF.tU ^ this.rF.vd;
    this.rF.vd = this.rF.vd & ~ this.rF.bz;
    this.rF.vd = this.rF.tm ^ this.rF.vd;
    // vd ends as tj AND the preceding mix, so its bits can be 1 only where tj is 1. This is the
    // last state change of the call.
    this.rF.vd = this.rF.tj & this.rF.vd;
    // The explicit return has no effect. Callers get no value back and see results only through
    // the aa fields.
    return;
  }
}
