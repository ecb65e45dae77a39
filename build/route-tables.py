#!/usr/bin/env python3
"""ARouter's route tables for the classes in the build.

The tables in src/main/java/com/alibaba/android/arouter/routes are the annotation processor's output for the
whole program: one class left out of the build takes its whole table out, and with it every route of that
group. For each table in build/excluded-sources.txt this writes, into the compiled sources, the table as the
processor makes it from the classes that are in: the entries (and imports) naming a left-out class are dropped.
Usage: python3 build/route-tables.py <compiled-sources-dir>
"""
import os, re, sys

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
SRC = os.path.join(ROOT, "src/main/java")
PKG = "com/alibaba/android/arouter/routes/"
out_dir = sys.argv[1]
ex = {l.strip() for l in open(os.path.join(ROOT, "build/excluded-sources.txt")) if l.strip()}


def declared(fqn):
    """Whether a file of the build declares the class (a Kotlin file may hold a class of another name)."""
    pkg, name = fqn.rsplit(".", 1)
    d = pkg.replace(".", "/")
    if not os.path.isdir(os.path.join(SRC, d)):
        return False
    decl = re.compile(r"\b(class|interface|object)\s+%s\b" % re.escape(name))
    for f in os.listdir(os.path.join(SRC, d)):
        if f.endswith((".java", ".kt")) and d + "/" + f not in ex:
            if decl.search(open(os.path.join(SRC, d, f), encoding="utf-8", errors="replace").read()):
                return True
    return False


def left_out(fqn):
    """A class of the program whose file is left out or missing."""
    if fqn.startswith(("com.alibaba.android.arouter.", "java.")):
        return False  # the router's own types, and the tables: written here too
    return not declared(fqn)


for name in sorted(ex):
    if not name.startswith(PKG):
        continue
    lines = open(os.path.join(SRC, name), encoding="utf-8").read().split("\n")
    imports = {m.group(1).rsplit(".", 1)[1]: m.group(1) for m in (re.match(r"import ([\w.$]+);", l) for l in lines) if m}
    gone = {simple for simple, fqn in imports.items() if left_out(fqn)}
    kept = []
    for l in lines:
        m = re.match(r"import ([\w.$]+);", l)
        if m and m.group(1).rsplit(".", 1)[1] in gone:
            continue
        if ".put(" in l and any(re.search(r"\b%s\.class\b" % re.escape(s), l) for s in gone):
            continue
        kept.append(l)
    dest = os.path.join(out_dir, name)
    os.makedirs(os.path.dirname(dest), exist_ok=True)
    with open(dest, "w", encoding="utf-8") as f:
        f.write("\n".join(kept))
