#!/usr/bin/env python3
"""Builds the app's resources with Debian's aapt v1: the resource APK that Robolectric loads, and the R classes.

aapt links src/main/res with the res/ of every AAR (unpacked by unpack_aars.py) against the framework resources,
writes the APK and a symbol list; the R class of the app (com.ganhigh.melrinex), of each AAR package (with the names
of its own R.txt, as Android's Gradle plugin does) and of the packages in EXTRA are written from that list.
R files are only rewritten when their text changed, so javac doesn't recompile for an unchanged resource set.
Usage: build_res.py ROOT AAR_RES_DIR R_OUT_DIR APK_OUT FRAMEWORK_APK
"""
import os, re, shutil, subprocess, sys, tempfile

root, aar_res, r_out, apk_out, framework = sys.argv[1:6]
APP_PACKAGE = "com.ganhigh.melrinex"
# Packages whose R the code names that no AAR on the class path brings.
EXTRA = ["butterknife", "com.facebook", "com.github.jdsjlzx", "com.melbetra.phtt"]

main = os.path.join(root, "src", "main")
libs = sorted(d for d in os.listdir(aar_res) if os.path.isdir(os.path.join(aar_res, d, "res")))
cmd = ["aapt", "package", "-f", "--auto-add-overlay", "-M", os.path.join(main, "AndroidManifest.xml")]
if os.path.isdir(os.path.join(main, "res")):
    cmd += ["-S", os.path.join(main, "res")]
for lib in libs:
    cmd += ["-S", os.path.join(aar_res, lib, "res")]
if os.path.isdir(os.path.join(main, "assets")):
    cmd += ["-A", os.path.join(main, "assets")]
symbols = tempfile.mkdtemp()
os.makedirs(os.path.dirname(apk_out), exist_ok=True)
cmd += ["-I", framework, "--output-text-symbols", symbols, "-F", apk_out]
# aapt writes the symbol list next to a generated R, so ask it for the app's R in a scratch folder.
cmd += ["-m", "-J", symbols]
result = subprocess.run(cmd, capture_output=True, text=True)
if result.returncode != 0:
    sys.stderr.write(result.stdout + result.stderr)
    sys.exit(result.returncode)

LINE = re.compile(r"^(int\[\]|int) (\w+) (\w+) (.*)$")
entries = []  # (java type, res type, name, value)
with open(os.path.join(symbols, "R.txt")) as f:
    for line in f:
        m = LINE.match(line.strip())
        if m:
            entries.append(m.groups())
values = {(t, n): (jt, v) for jt, t, n, v in entries}
shutil.rmtree(symbols)


def r_class(package, wanted):
    by_type = {}
    for jt, t, n, v in entries:
        if wanted is None or (t, n) in wanted:
            by_type.setdefault(t, []).append((jt, n, v))
    out = ["/* Written by tools/build_res.py from aapt's symbols. */", f"package {package};", "",
           "public final class R {"]
    for t in sorted(by_type):
        out.append(f"  public static final class {t} {{")
        for jt, n, v in by_type[t]:
            out.append(f"    public static final {jt} {n} = {v};" if jt == "int"
                       else f"    public static final int[] {n} = {v};")
        out.append("  }")
    out.append("}")
    return "\n".join(out) + "\n"


def write(package, text):
    path = os.path.join(r_out, *package.split("."), "R.java")
    if os.path.exists(path) and open(path).read() == text:
        return
    os.makedirs(os.path.dirname(path), exist_ok=True)
    with open(path, "w") as f:
        f.write(text)


written = {APP_PACKAGE}
write(APP_PACKAGE, r_class(APP_PACKAGE, None))
for lib in libs:
    package = open(os.path.join(aar_res, lib, "package.txt")).read().strip()
    r_txt = os.path.join(aar_res, lib, "R.txt")
    if package in written or not os.path.exists(r_txt):
        continue
    wanted = set()
    for line in open(r_txt):
        m = LINE.match(line.strip())
        if m and (m.group(2), m.group(3)) in values:
            wanted.add((m.group(2), m.group(3)))
    if wanted:
        written.add(package)
        write(package, r_class(package, wanted))
for package in EXTRA:
    if package not in written:
        written.add(package)
        write(package, r_class(package, None))
